/*
 * Wraps one response as currTime, resCode, resMsg and a HomeUserBeanDataEntity payload. Every
 * class down to the level, privilege and reward beans is Serializable, so the whole tree can go
 * through Java serialization.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class HomeUserBean implements Serializable
{
	private String currTime;
	private HomeUserBeanDataEntity data;
	private String resCode;
	private String resMsg;

	public String getCurrTime()
	{
		return currTime;
	}

	public HomeUserBeanDataEntity getData()
	{
		return data;
	}

	public String getResCode()
	{
		return resCode;
	}

	public String getResMsg()
	{
		return resMsg;
	}

	public void setCurrTime(String currTime)
	{
		this.currTime = currTime;
	}

	public void setData(HomeUserBeanDataEntity data)
	{
		this.data = data;
	}

	public void setResCode(String resCode)
	{
		this.resCode = resCode;
	}

	public void setResMsg(String resMsg)
	{
		this.resMsg = resMsg;
	}
}
