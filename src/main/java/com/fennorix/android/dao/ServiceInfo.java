/*
 * Holds service key, value and description rows in a LitePal table; getServiceVal returns the pVal
 * of the first row with the given pKey, or "" when nothing matches or the query fails, and
 * ApiRequestHelper uses that value as the base url.
 */
package com.fennorix.android.dao;

import org.litepal.crud.DataSupport;

import java.util.List;

public class ServiceInfo extends DataSupport {
	private String pKey;
	private String pVal;
	private String des;
	
	public static String getServiceVal(String pkey) {
		String pVal = "";
		try {
			List<ServiceInfo> serviceInfos = DataSupport.where("pKey = ?", pkey).find(ServiceInfo.class);
			pVal = serviceInfos.get(0).getpVal();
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
