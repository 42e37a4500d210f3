/*
 * Receive-only package for transaction code 7: its body is comma-separated text, kept both as
 * split ids and as a NOTICE message with code 120002 whose ids property holds the full text.
 */
package com.fennorix.featmessage.protocol.pack;

import android.util.Log;

import com.fennorix.featmessage.entity.SlimMessage;

public class BatchDataPackage extends FeatPackage{
	
	private static final String TAG = "BatchDataPackage";
	
	private String[] ids = null;

	private SlimMessage slimMessage = null;

	public String[] getIds() {
		return ids;
	}

	public SlimMessage getSlimMessage() {
		return this.slimMessage;
	}
	
	@Override
	public short getTransactCode() {
		return 7;
	}

	@Override
	public byte[] pack() {
		return new byte[] {};
	}

	@Override
	public void parse() {
		try{
			// 内容
			String content_json = new String(this.getData(), "UTF-8");
			
			// A body of a,b,c gives three ids; a body with no comma gives one.
			ids = content_json.split(",");
			
			//构造对象
			slimMessage = new SlimMessage();

			// 通知
			slimMessage.setMsgType(SlimMessage.MessageType.NOTICE);
			slimMessage.setMsgCode("120002");			
			// 消息正文以一个特殊的消息格式到上层
			slimMessage.addProperty("ids",content_json);			
		}catch (Exception e) {
			Log.e(TAG, e.getMessage(),e);
		}			
	}
}
