/*
 * Describes one course as a Serializable bean. It has seven String fields for its codes, id,
 * titles, subject and signup status, plus a list of DDHomeTbClassItemBean entries for its classes.
 * The accessors only store and return values, with no checks or copying.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

public class DDTbCoursorBean implements Serializable
{
	private String contentCode;
	private String courseId;
	/**
	 * Kept as text, like the other status fields in these beans, so callers compare strings.
	 */
	private String signupStatus;
	private String courseTitle;
	private String subContentCode;
	private String subContentTitle;
	private String subject;
	/**
	 * Stays null until setClasses runs. getClasses hands back the same list reference, so edits
	 * made through it change this bean's list.
	 */
	private List<DDHomeTbClassItemBean> classes;

	public List<DDHomeTbClassItemBean> getClasses()
	{
		return classes;
	}

	public String getContentCode()
	{
		return contentCode;
	}

	public String getCourseId()
	{
		return courseId;
	}

	public String getCourseTitle()
	{
		return courseTitle;
	}

	public String getSignupStatus()
	{
		return signupStatus;
	}

	public String getSubContentCode()
	{
		return subContentCode;
	}

	public String getSubContentTitle()
	{
		return subContentTitle;
	}

	public String getSubject()
	{
		return subject;
	}

	public void setClasses(List<DDHomeTbClassItemBean> classes)
	{
		this.classes = classes;
	}

	public void setContentCode(String contentCode)
	{
		this.contentCode = contentCode;
	}

	public void setCourseId(String courseId)
	{
		this.courseId = courseId;
	}

	public void setCourseTitle(String courseTitle)
	{
		this.courseTitle = courseTitle;
	}

	public void setSignupStatus(String signupStatus)
	{
		this.signupStatus = signupStatus;
	}

	public void setSubContentCode(String subContentCode)
	{
		this.subContentCode = subContentCode;
	}

	public void setSubContentTitle(String subContentTitle)
	{
		this.subContentTitle = subContentTitle;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}
}
