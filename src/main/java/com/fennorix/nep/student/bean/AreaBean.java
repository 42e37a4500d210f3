/*
 * An area entry for the wheel picker: it extends WheelItem and overrides getText to return
 * areaName. The other fields are a plain set of area identifiers with getters and setters, and the
 * class is marked Serializable.
 */
package com.fennorix.nep.student.bean;

import com.fennorix.nep.student.widget.wheelview.iosWheelView.WheelItem;

import java.io.Serializable;

public class AreaBean extends WheelItem implements Serializable {

	private String areaID;
	private String areaNo;
	private String areaName;
	private String areaPID;
	/**
	 * This field name starts with a capital L, unlike the other fields. setLevels therefore
	 * assigns Levels directly, without "this.".
	 */
	private String Levels;
	private String id;

	public String getAreaID() {
		return areaID;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getAreaNo() {
		return areaNo;
	}

	public String getAreaPID() {
		return areaPID;
	}

	public String getId() {
		return id;
	}

	public String getLevels() {
		return Levels;
	}

	@Override
	public String getText() {
		// Returns null when areaName has not been set.
		return getAreaName();
	}

	public void setAreaID(String areaID) {
		this.areaID = areaID;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setAreaNo(String areaNo) {
		this.areaNo = areaNo;
	}

	public void setAreaPID(String areaPID) {
		this.areaPID = areaPID;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLevels(String levels) {
		Levels = levels;
	}
}
