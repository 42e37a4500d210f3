/*
 * Holds a list of DDScheduleItemBean entries under ddclass; the setter stores the list reference
 * and the getter returns that same reference.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

public class DDScheduleDataBean implements Serializable
{
	private List<DDScheduleItemBean> ddclass;

	public List<DDScheduleItemBean> getDdclass()
	{
		return ddclass;
	}

	public void setDdclass(List<DDScheduleItemBean> ddclass)
	{
		this.ddclass = ddclass;
	}

}
