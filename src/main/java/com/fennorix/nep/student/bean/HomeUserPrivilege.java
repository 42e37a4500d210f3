/*
 * Holds two renew markers and two privilege descriptions, all as Strings with plain accessors.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class HomeUserPrivilege implements Serializable
{
	/**
	 * Despite the "is" prefix these fields are Strings. Their accessors are getIsDangRenew and
	 * getIsZhouRenew, and callers compare text rather than test a boolean.
	 */
	private String isDangRenew;
	private String isZhouRenew;
	private String firstPrivilegeDes;
	private String secondPrivilegeDes;

	public String getIsDangRenew()
	{
		return isDangRenew;
	}

	public String getIsZhouRenew()
	{
		return isZhouRenew;
	}

	public String getFirstPrivilegeDes()
	{
		return firstPrivilegeDes;
	}

	public String getSecondPrivilegeDes()
	{
		return secondPrivilegeDes;
	}

	public void setIsDangRenew(String isDangRenew)
	{
		this.isDangRenew = isDangRenew;
	}

	public void setIsZhouRenew(String isZhouRenew)
	{
		this.isZhouRenew = isZhouRenew;
	}

	public void setFirstPrivilegeDes(String firstPrivilegeDes)
	{
		this.firstPrivilegeDes = firstPrivilegeDes;
	}

	public void setSecondPrivilegeDes(String secondPrivilegeDes)
	{
		this.secondPrivilegeDes = secondPrivilegeDes;
	}

}
