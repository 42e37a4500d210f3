/*
 * Holds one class entry together with its course as a Serializable bean of nine String fields with
 * plain accessors. Its class fields (classId, classTitle, startStatus, startTime) mirror those in
 * DDScheduleItemBean. Its course fields (contentCode, courseId, signupStatus, subContentCode,
 * courseTitle) mirror DDTbCoursorBean. It has no list and no boolean.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class DDTodayLiveBean implements Serializable
{
	private String classTitle;
	private String contentCode;
	private String courseTitle;
	private String signupStatus;
	private String startStatus;
	/**
	 * Stored as text with no format check, so ordering entries by start time means comparing or
	 * parsing these strings in the caller.
	 */
	private String startTime;
	private String subContentCode;
	private String classId;
	private String courseId;

	public String getClassId()
	{
		return classId;
	}

	public String getClassTitle()
	{
		return classTitle;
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

	public String getStartStatus()
	{
		return startStatus;
	}

	public String getStartTime()
	{
		return startTime;
	}

	public String getSubContentCode()
	{
		return subContentCode;
	}

	public void setClassId(String classId)
	{
		this.classId = classId;
	}

	public void setClassTitle(String classTitle)
	{
		this.classTitle = classTitle;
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

	public void setStartStatus(String startStatus)
	{
		this.startStatus = startStatus;
	}

	public void setStartTime(String startTime)
	{
		this.startTime = startTime;
	}

	public void setSubContentCode(String subContentCode)
	{
		this.subContentCode = subContentCode;
	}

}
