/*
 * Groups a type, a headline, an isshow flag and a list of CourseTypeBean. setTypeBeans keeps the
 * given list itself, so later changes to that list show here, and Java serialization of this bean
 * also writes the list's entries, which are Serializable too.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

public class CourseTypeBeans implements Serializable {

	private String type;
	private String headline;
	private List<CourseTypeBean> TypeBeans;
	private boolean isshow;
	
	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<CourseTypeBean> getTypeBeans() {
		return TypeBeans;
	}

	public void setTypeBeans(List<CourseTypeBean> typeBeans) {
		TypeBeans = typeBeans;
	}

	public boolean isshow() {
		return isshow;
	}

	public void setIsshow(boolean isshow) {
		this.isshow = isshow;
	}
}
