/*
 * Holds six String values under uppercase field names, five numbered PRI codes and PRI_COLOR. Each
 * has a getter and a setter that keep the exact field spelling.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class HomeUserReward implements Serializable
{
	/**
	 * Accessor names copy these field names character for character (getPRI00001, setPRI_COLOR),
	 * so renaming a field means renaming its accessor pair as well.
	 */
	private String PRI00001;
	private String PRI00002;
	private String PRI00004;
	private String PRI00005;
	private String PRI00006;
	private String PRI_COLOR;

	public String getPRI00001()
	{
		return PRI00001;
	}

	public String getPRI00002()
	{
		return PRI00002;
	}

	public String getPRI00004()
	{
		return PRI00004;
	}

	public String getPRI00005()
	{
		return PRI00005;
	}

	public String getPRI00006()
	{
		return PRI00006;
	}

	public String getPRI_COLOR()
	{
		return PRI_COLOR;
	}

	public void setPRI00001(String PRI00001)
	{
		this.PRI00001 = PRI00001;
	}

	public void setPRI00002(String PRI00002)
	{
		this.PRI00002 = PRI00002;
	}

	public void setPRI00004(String PRI00004)
	{
		this.PRI00004 = PRI00004;
	}

	public void setPRI00005(String PRI00005)
	{
		this.PRI00005 = PRI00005;
	}

	public void setPRI00006(String PRI00006)
	{
		this.PRI00006 = PRI00006;
	}

	public void setPRI_COLOR(String PRI_COLOR)
	{
		this.PRI_COLOR = PRI_COLOR;
	}

}
