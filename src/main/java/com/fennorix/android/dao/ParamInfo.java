/*
 * Holds key, value and description rows in a LitePal table; the static getApiServiceName returns
 * the pVal of the first row whose pKey matches, or "" when no row matches or the query fails.
 */
package com.fennorix.android.dao;

import org.litepal.crud.DataSupport;

import java.util.List;

public class ParamInfo extends DataSupport {
	private String pKey;
	private String pVal;
	private String des;

	
	public static String getApiServiceName(String pkey) {
		String pVal = "";
		try {
			List<ParamInfo> paramInfos = DataSupport.where("pKey = ?", pkey).find(ParamInfo.class);
			pVal = paramInfos.get(0).getpVal();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pVal;
	}
	
	public String getDes() {
		return des;
	}

	public String getpKey() {
		return pKey;
	}

	public String getpVal() {
		return pVal;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setpKey(String pKey) {
		this.pKey = pKey;
	}

	public void setpVal(String pVal) {
		this.pVal = pVal;
	}

}
