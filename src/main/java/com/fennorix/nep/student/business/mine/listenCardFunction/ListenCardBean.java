/*
 * Serializable holder for a user's listen card state: whether a card exists and is active, the
 * remaining time and date as text, the expiry date and time, and the bean cost to activate set
 * against the available balance. ListenCardModel and WeekPassModel fill it with Gson, which binds
 * JSON keys to these field names, so renaming a field stops it from being filled.
 */
package com.fennorix.nep.student.business.mine.listenCardFunction;

import java.io.Serializable;

public class ListenCardBean implements Serializable{
	                                                        
	/**
	 * Both flags are plain ints, and nothing in this class limits them to 0 and 1.
	 */
	private int isExist; // 0 没有随听卡 1 有随听卡                         
	private int isActive; // 0: 未激活，1激活                   
	private String predictTime; // 剩余时间描述
	private String predictDate; // 剩余日期描述
	private String expireDate; // 过期日期 
	private String expireTime; //过期时间
	/**
	 * Both amounts are longs, so a comparison such as balanceMoney >= activeMoney needs no cast.
	 */
	private long activeMoney; // 开通所需要的音豆数 
	private long balanceMoney; // 可用音豆数 
	
	public long getActiveMoney() {
		return activeMoney;
	}
	public long getBalanceMoney() {
		return balanceMoney;
	}
	public String getExpireDate() {
		return expireDate;
	}
	public String getExpireTime() {
		return expireTime;
	}
	public int getIsActive() {
		return isActive;
	}
	public int getIsExist() {
		return isExist;
	}
	public String getPredictDate() {
		return predictDate;
	}
	public String getPredictTime() {
		return predictTime;
	}
	public void setActiveMoney(long activeMoney) {
		this.activeMoney = activeMoney;
	}
	public void setBalanceMoney(long balanceMoney) {
		this.balanceMoney = balanceMoney;
	}
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}
	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}
	public void setIsExist(int isExist) {
		this.isExist = isExist;
	}
	public void setPredictDate(String predictDate) {
		this.predictDate = predictDate;
	}
	public void setPredictTime(String predictTime) {
		this.predictTime = predictTime;
	}
	                                         
 	
}
