/*
 * Frames an outgoing FeatPackage as a 4-byte length, its 2-byte transaction code and the bytes
 * from pack(), the layout FeatDecoder reads back.
 */
package com.fennorix.featmessage.protocol.code;

import com.fennorix.android.app.EduApplication;
import com.fennorix.featmessage.R;
import com.fennorix.featmessage.protocol.pack.FeatPackage;
import com.fennorix.featmessage.utils.NumberBytes;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class FeatEncoder extends ProtocolEncoderAdapter {

	private static final String TAG = "FeatEncoder";

	@Override
	public void encode(IoSession session, Object message,
			ProtocolEncoderOutput out) throws Exception {
		if (!(message instanceof FeatPackage)) {
			throw new Exception(EduApplication.getContext().getResources().getString(R.string.message));
		}

		FeatPackage fp = (FeatPackage) message;

		byte[] content = fp.pack();
		// 正文长度
		int packLength = content == null ? 0 : content.length;
		// 包含了code
		packLength = packLength + 2;
		// 需计算包含了长度
		int capacity = packLength + 4;

		// Capacity adds the 4 header bytes: a 10-byte body gives a length field of 12 and a
		// 16-byte buffer, while a null body gives 2 and 6.
		IoBuffer byteBuffer = IoBuffer.allocate(capacity, false);
		// 长度
		byte[] packLengthByte = NumberBytes.intToBytes(packLength);
		byteBuffer.put(packLengthByte);

		// 业务码
		byte[] transactCode = NumberBytes.shortToByte(fp.getTransactCode());
		byteBuffer.put(transactCode);

		if (content != null)
			byteBuffer.put(content);

		// Flip sets the limit to the written bytes so the output sends the frame from its start.
		byteBuffer.flip();
		out.write(byteBuffer);
	}

}
