/*
 * Generic response envelope with resCode, resMsg, currTime and a data payload kept as a raw
 * String. A structured payload must be parsed by the caller. ArticleInfoBean shares the first
 * three fields but types its data field.
 */
package com.fennorix.nep.student.bean;

public class BaseBean {
	private String resCode;
	private String resMsg;
	private String currTime;
	private String data;
	public String getCurrTime() {
		return currTime;
	}
	public String getData() {
		return data;
	}
	public String getResCode() {
		return resCode;
	}
	public String getResMsg() {
		return resMsg;
	}
	public void setCurrTime(String currTime) {
		this.currTime = currTime;
	}
	public void setData(String data) {
		this.data = data;
	}
	public void setResCode(String resCode) {
		this.resCode = resCode;
	}
	public void setResMsg(String resMsg) {
		this.resMsg = resMsg;
	}
	
	
}
