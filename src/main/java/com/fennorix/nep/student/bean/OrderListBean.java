/*
 * Holds one line of an order list as a Serializable bean of four String fields, each with a plain
 * getter and setter and null until set.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class OrderListBean implements Serializable {

	private String coursesName;
	private String id;
	/**
	 * The actual price is kept as text, so a total over several entries needs each value converted
	 * first.
	 */
	private String orderActualPrice;
	private String teacherName;

	public String getCoursesName() {
		return this.coursesName;
	}

	public String getId() {
		return this.id;
	}

	public String getOrderActualPrice() {
		return this.orderActualPrice;
	}

	public String getTeacherName() {
		return this.teacherName;
	}

	public void setCoursesName(String coursesName) {
		this.coursesName = coursesName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrderActualPrice(String orderActualPrice) {
		this.orderActualPrice = orderActualPrice;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

}
