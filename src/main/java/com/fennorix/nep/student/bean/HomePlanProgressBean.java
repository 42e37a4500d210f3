/*
 * Holds three progress rates, finish, persistent and punctual, as Strings with plain accessors.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class HomePlanProgressBean implements Serializable
{

	/**
	 * 日准时/完成/持续率
	 */
	private String finish;
	/**
	 * Like finish, the persistent and punctual values are text, so any numeric use needs parsing
	 * by the caller.
	 */
	private String persistent;
	private String punctual;

	public String getFinish()
	{
		return finish;
	}

	public String getPersistent()
	{
		return persistent;
	}

	public String getPunctual()
	{
		return punctual;
	}

	public void setFinish(String finish)
	{
		this.finish = finish;
	}

	public void setPersistent(String persistent)
	{
		this.persistent = persistent;
	}

	public void setPunctual(String punctual)
	{
		this.punctual = punctual;
	}

}
