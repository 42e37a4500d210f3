/*
 * Holds level data as five Strings: the current integral, the current level, that level's minimum,
 * and the next and previous levels.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;

public class HomeUserLevel implements Serializable
{
	/**
	 * Every value here is text, including the integral and the level minimum. Working out progress
	 * toward nextLevel therefore means parsing these strings in the caller, which must also deal
	 * with a null or non-numeric value.
	 */
	private String currentIntegral;
	private String currentLevel;
	private String currentLevelMin;
	private String nextLevel;
	private String previousLevel;

	public String getCurrentIntegral()
	{
		return currentIntegral;
	}

	public String getCurrentLevel()
	{
		return currentLevel;
	}

	public String getCurrentLevelMin()
	{
		return currentLevelMin;
	}

	public String getNextLevel()
	{
		return nextLevel;
	}

	public String getPreviousLevel()
	{
		return previousLevel;
	}

	public void setCurrentIntegral(String currentIntegral)
	{
		this.currentIntegral = currentIntegral;
	}

	public void setCurrentLevel(String currentLevel)
	{
		this.currentLevel = currentLevel;
	}

	public void setCurrentLevelMin(String currentLevelMin)
	{
		this.currentLevelMin = currentLevelMin;
	}

	public void setNextLevel(String nextLevel)
	{
		this.nextLevel = nextLevel;
	}

	public void setPreviousLevel(String previousLevel)
	{
		this.previousLevel = previousLevel;
	}

}
