/*
 * Holds an id, a name and a boolean flag; the flag's getter is istrue() rather than isIstrue(), so
 * JavaBeans introspection does not pair it with setIstrue.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class CourseTypeBean implements Serializable {

	private String id;
	private String  name;
   	private boolean  istrue;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean istrue() {
		return istrue;
	}

	public void setIstrue(boolean istrue) {
		this.istrue = istrue;
	}

}
