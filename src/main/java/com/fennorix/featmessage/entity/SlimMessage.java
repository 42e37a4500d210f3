package com.fennorix.featmessage.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

/**
 * 消息实体类
 */
public class SlimMessage implements Serializable {

	/**
	 * 消息类型 
	 * NOTICE = 1 通知公告，
	 * CHAT  2  单聊  聊天消息
	 * SPREAD 3 群发群聊
	 * COMMAND  4  系统命令
	 * 
	 */
	public enum MessageType {
		/**
		 * toJson writes these numbers, not the ordinals. PushDataPackage.parse maps only "1" to
		 * "3" back to constants, so COMMAND is never set from incoming data.
		 */
		NOTICE(1), CHAT(2), SPREAD(3),COMMAND(4);

		private int type = 0;

		private MessageType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}

	};
	
	/**
	 * 消息格式
	 * TEXT = 0 文本, IMG  = 1 图片, EMOJI = 2 表情, SOUND = 3 声音, VIDEO = 4 视频, QUOTE = 5
	 */
	public enum MessageFormat{
		/**
		 * toJson writes getFormat(), and PushDataPackage.parse maps "0" to "5" back to these
		 * constants.
		 */
		TEXT(0), IMG(1), EMOJI(2), SOUND(3), VIDEO(4),QUOTE(5);			
		
		private int format = 0;

		private MessageFormat(int format) {
			this.format = format;
		}

		public int getFormat() {
			return format;
		}				
		
	};

	/**
	 * 编号
	 */
	private String msgCode = null;
	/**
	 * 消息ID
	 */
	private long msgId = 0;
	/**
	 * 消息类型
	 */
	private MessageType msgType = MessageType.CHAT;

	/**
	 * 消息格式
	 */
	private MessageFormat msgFormat = MessageFormat.TEXT;

	private HashMap<String,String> property = null;

	/**
	 * The map is created on first use, so a message with no properties keeps property null. A
	 * repeated key replaces the earlier value.
	 */
	public void addProperty(String key,String value){
		if(property == null)
			property = new HashMap<String,String>();
		property.put(key, value);
	}
	
	public String getMsgCode() {
		return msgCode;
	}

	public MessageFormat getMsgFormat() {
		return msgFormat;
	}

	public long getMsgId() {
		return msgId;
	}

	public MessageType getMsgType() {
		return msgType;
	}
	
	/**
	 * Returns "" both when there is no map and when the key is absent.
	 */
	public String getProperty(String key) {
		if(property == null)
			return "";
		else{
			if(!property.containsKey(key))
				return "";
			else
				return property.get(key);
		}
	}

	public HashMap<String, String> getProperty() {
		return property;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public void setMsgFormat(MessageFormat msgFormat) {
		this.msgFormat = msgFormat;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public void setMsgType(MessageType msgType) {
		this.msgType = msgType;
	}

	public void setProperty(HashMap<String, String> property) {
		this.property = property;
	}	
	
	/**
	 * Values are single-quoted and always written as strings. time is when this method runs, not
	 * when the message was made. msgId is not included here; PushDataPackage.pack sends it
	 * separately. Properties named msgType, msgCode, msgFormat or time are skipped so they do not
	 * repeat the fixed fields.
	 */
	public String toJson(){
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("'msgType':'" + this.msgType.getType() + "'");
		sb.append(",'msgCode':'" + this.msgCode + "'");
		sb.append(",'msgFormat':'" + this.msgFormat.getFormat() + "'");
		sb.append(",'time':'" + System.currentTimeMillis()+ "'");
		if(property != null){
			Set<String> skey = property.keySet();
			for(String key : skey){
				if("msgType".equals(key) || "msgCode".equals(key) || "msgFormat".equals(key) || "time".equals(key))
					continue;
				
				sb.append(",'" + key + "':'" + escapeValue(property.get(key)) + "'");
			}
		}
		sb.append("}");
		
		return sb.toString();
	}

	private static String escapeValue(String value){
		if(value == null)
			return null;
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}
	

}
