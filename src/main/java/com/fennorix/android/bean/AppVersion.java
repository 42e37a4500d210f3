/*
 * Carries one app version record with every field kept as a string, through plain getters and
 * setters that do no checks. A new instance reads as a standard build released to all users, since
 * syc and scope start at "0", while the code, name, description and url stay null until set.
 */
package com.fennorix.android.bean;

import java.io.Serializable;

public class AppVersion implements Serializable {

	private String versionCode = null;//版本号
	private String versionName= null;//版本名称
	private String versionDes = null;//版本描述
	/**
	 * 是否是标准版本 0：标准版
	 */
	private String syc = "0";
	/**
	 * 更新范围 0:全网更新 1:指定用户更新
	 */
	private String scope = "0";

	/**
	 * 升级路径
	 */
	private String url = null;
	
	public String getScope() {
		return scope;
	}
	public String getSyc() {
		return syc;
	}
	public String getUrl() {
		return url;
	}
	public String getVersionCode() {
		return versionCode;
	}
	public String getVersionDes() {
		return versionDes;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setScope(String scope) {
		this.scope = scope;
	}
	public void setSyc(String syc) {
		this.syc = syc;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	public void setVersionDes(String versionDes) {
		this.versionDes = versionDes;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
	
}
