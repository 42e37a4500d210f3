/*
 * Carries one schedule entry as a Serializable bean of thirteen fields, each read and written
 * through a plain getter and setter with no checks. Every value is a String except
 * isTotalPointDisplay, so durations, counts, indexes and times arrive as text, and any parsing or
 * comparing falls to the caller. DDScheduleDataBean groups these entries in its ddclass list.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class DDScheduleItemBean implements Serializable
{
	private String classDuration;
	private String classIndex;
	private String classId;
	private String classTitle;
	private String courseTitle;
	private String dataFomat;
	private String groupCount;
	private String startTime;
	private String startStatus;
	private String subContentCode;
	/**
	 * This is the only primitive field, so it reads false until setTotalPointDisplay is called,
	 * while the String fields read null until they are set.
	 */
	private boolean isTotalPointDisplay;
	private String homeworkId;
	/**
	 * Unlike isTotalPointDisplay this is a String rather than a boolean, so callers test its text
	 * instead of a flag.
	 */
	private String isFinish;
	public String getClassDuration()
	{
		return classDuration;
	}

	public String getClassId()
	{
		return classId;
	}

	public String getClassTitle()
	{
		return classTitle;
	}

	public String getCourseTitle()
	{
		return courseTitle;
	}

	public String getDataFomat()
	{
		return dataFomat;
	}

	public String getGroupCount()
	{
		return groupCount;
	}

	public String getStartTime()
	{
		return startTime;
	}

	public void setClassDuration(String classDuration)
	{
		this.classDuration = classDuration;
	}

	public void setClassId(String classId)
	{
		this.classId = classId;
	}

	public void setClassTitle(String classTitle)
	{
		this.classTitle = classTitle;
	}

	public void setCourseTitle(String courseTitle)
	{
		this.courseTitle = courseTitle;
	}

	public void setDataFomat(String dataFomat)
	{
		this.dataFomat = dataFomat;
	}

	public void setGroupCount(String groupCount)
	{
		this.groupCount = groupCount;
	}

	public void setStartTime(String startTime)
	{
		this.startTime = startTime;
	}

	public String getStartStatus()
	{
		return startStatus;
	}

	public void setStartStatus(String startStatus)
	{
		this.startStatus = startStatus;
	}

	/**
	 * The accessor pair drops the "is" from the field name: isTotalPointDisplay() reads the field
	 * and setTotalPointDisplay(...) writes it.
	 */
	public boolean isTotalPointDisplay()
	{
		return isTotalPointDisplay;
	}

	public void setTotalPointDisplay(boolean isTotalPointDisplay)
	{
		this.isTotalPointDisplay = isTotalPointDisplay;
	}

	public String getHomeworkId()
	{
		return homeworkId;
	}

	public void setHomeworkId(String homeworkId)
	{
		this.homeworkId = homeworkId;
	}

	public String getClassIndex()
	{
		return classIndex;
	}

	public void setClassIndex(String classIndex)
	{
		this.classIndex = classIndex;
	}

	public String getIsFinish()
	{
		return isFinish;
	}

	public void setIsFinish(String isFinish)
	{
		this.isFinish = isFinish;
	}

	public String getSubContentCode()
	{
		return subContentCode;
	}

	public void setSubContentCode(String subContentCode)
	{
		this.subContentCode = subContentCode;
	}
}
