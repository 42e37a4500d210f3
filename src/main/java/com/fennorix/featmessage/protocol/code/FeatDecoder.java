/*
 * Splits the cumulated byte stream into frames of a 4-byte length, a 2-byte transaction code and a
 * body, and turns each complete frame into a package through FeatPackageFactory; partial frames
 * stay buffered and oversized or failing input closes the session.
 */
package com.fennorix.featmessage.protocol.code;

import com.fennorix.featmessage.protocol.pack.FeatPackage;
import com.fennorix.featmessage.protocol.pack.FeatPackageFactory;
import com.fennorix.featmessage.utils.NumberBytes;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class FeatDecoder extends CumulativeProtocolDecoder {

	private static final String TAG = "FeatDecoder";

	@Override
	protected boolean doDecode(IoSession session, IoBuffer in,
			ProtocolDecoderOutput out) {

		if (in.remaining() < 4) {
			return false;
		}

		try {
			byte[] packLength = new byte[4];
			in.mark();
			in.get(packLength, 0, 4);
			in.mark();	
			in.reset();
			// 这个包正文的长度
			int length = NumberBytes.bytesToInt(packLength);

			if (length > 0) {
				// The length counts the 2-byte code plus the body, so a code with 10 body bytes
				// carries 12; anything over 1024 drops the buffer and closes the session.
				if (length > 1024) {
					in.clear();
					session.close(true);
					return false;
				}
				if (in.remaining() < length) {
					// 数据不完整，退回长度头等待后续数据
					in.position(in.position() - 4);
					return false;
				}
			} else {
				out.write("");
				return false;
			}

			// 码
			byte[] transactCode = new byte[2];
			in.get(transactCode, 0, 2);
			in.mark();
			in.reset();
			short code = NumberBytes.byteToShort(transactCode);

			byte[] content = new byte[length - 2];

			in.get(content, 0, length - 2);
			in.mark();
			in.reset();

			FeatPackage fp = FeatPackageFactory.createPackage(code, content);

			out.write(fp);

			// 检查还有没有粘在一起的包
			if (in.remaining() > 0) {
				// Returning true makes CumulativeProtocolDecoder call doDecode again for the next
				// frame already in the buffer.
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			in.clear();
			session.close(true);
		} catch (OutOfMemoryError e) {
			in.clear();
			session.close(true);
		}
		return false;
	}
}
