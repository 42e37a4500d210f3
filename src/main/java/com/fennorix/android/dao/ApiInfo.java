/*
 * Maps API codes to a url path and a service name in a LitePal table, and both static lookups read
 * the first row whose apiCode matches. When no row matches or the query fails, the error is
 * printed and "" is returned instead of an exception, so ApiRequestHelper sees a blank value and
 * not a throw.
 */
package com.fennorix.android.dao;

import org.litepal.crud.DataSupport;

import java.util.List;

public class ApiInfo extends DataSupport {
	/**
	 * 接口ID
	 */
	private String apiCode;
	/**
	 * 服务名称
	 */
	private String serviceName;
	/**
	 * 接口URL
	 */
	private String apiUrl;
	/**
	 * 接口描述
	 */
	private String apiDesc;
	public static String getApiServiceName(String apiCode) {
		String apiUrl = "";
		try {
			List<ApiInfo> apiInfos = DataSupport.where("apiCode = ?", apiCode).find(ApiInfo.class);
			// If several rows share one code, only the first row found is used.
			apiUrl = apiInfos.get(0).getServiceName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return apiUrl;
	}
	
	public static String getApiUrl(String apiCode) {
		String apiUrl = "";
		try {
			List<ApiInfo> apiInfos = DataSupport.where("apiCode = ?", apiCode).find(ApiInfo.class);
			apiUrl = apiInfos.get(0).getApiUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return apiUrl;
	}
	public String getApiCode() {
		return apiCode;
	}

	public String getApiDesc() {
		return apiDesc;
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setApiCode(String apiCode) {
		this.apiCode = apiCode;
	}

	public void setApiDesc(String apiDesc) {
		this.apiDesc = apiDesc;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

}
