/*
 * Turns an incoming body under transaction code 0 into a NOTICE message with code 120001, keeping
 * the body's UTF-8 text separately in unRegisterDes; pack sends an empty body.
 */
package com.fennorix.featmessage.protocol.pack;

import com.fennorix.featmessage.entity.SlimMessage;

import java.io.Serializable;

public class UnRegisterPackage extends FeatPackage implements Serializable {

	private SlimMessage slimMessage = null;
	private String unRegisterDes = null;

	public SlimMessage getSlimMessage() {
		return slimMessage;
	}

	@Override
	public short getTransactCode() {
		return 0;
	}

	public String getUnRegisterDes() {
		return unRegisterDes;
	}

	@Override
	public byte[] pack() {
		return new byte[0];
	}

	@Override
	public void parse() {

		slimMessage = new SlimMessage();

		// 系统通知
		slimMessage.setMsgType(SlimMessage.MessageType.NOTICE);
		slimMessage.setMsgCode("120001");
		
		try {
			// The text is not added to slimMessage, so readers get it through getUnRegisterDes.
			unRegisterDes = new String(this.getData(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
