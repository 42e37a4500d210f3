/*
 * Acknowledges a message under transaction code 3 with a fixed 10-byte body: the 8-byte message ID
 * and a 2-byte response code.
 */
package com.fennorix.featmessage.protocol.pack;

import android.util.Log;

import com.fennorix.android.app.EduApplication;
import com.fennorix.featmessage.R;
import com.fennorix.featmessage.utils.NumberBytes;

import org.apache.mina.core.buffer.IoBuffer;

public class ResponsePackage extends FeatPackage {

	private static final String TAG = "ResponsePackage";

	// 响应码
	private short resCode = 0;
	
	public short getResCode() {
		return resCode;
	}

	@Override
	public short getTransactCode() {
		return 3;
	}

	@Override
	public byte[] pack() {
		IoBuffer byteBuffer;

		// 消息ID
		byte[] id_byte = NumberBytes.longToBytes(msgId);
		// 响应码
		byte[] resCodeByte = NumberBytes.shortToByte(this.resCode);

		// 8 ID bytes plus 2 code bytes fill the buffer exactly, so array() is the whole body.
		byteBuffer = IoBuffer.allocate(10, false);
		byteBuffer.put(id_byte);
		byteBuffer.put(resCodeByte);

		return byteBuffer.array();

	}

	@Override
	public void parse() {
		// 消息ID
		byte[] id = new byte[8];
		byte[] resCode_byte = new byte[2];

		// Needs at least 10 bytes of data; a shorter body throws from arraycopy, which parse does
		// not catch.
		System.arraycopy(this.getData(), 0, id, 0, 8);
		System.arraycopy(this.getData(), 8, resCode_byte, 0, 2);

		msgId = NumberBytes.bytesToLong(id);
		resCode = NumberBytes.byteToShort(resCode_byte);
		
		Log.d(TAG,EduApplication.getContext().getResources().getString(R.string.answer_message_id)+
				msgId+EduApplication.getContext().getResources().getString(R.string.message_request_code)+resCode);
	}
	
	/**
	 * Set before pack so the code goes into the last two body bytes.
	 */
	public void setResCode(short c){
		this.resCode = c;
	}

}
