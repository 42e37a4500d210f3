/*
 * Callbacks the presenter drives: showCourses replaces the list with a first page, and
 * appendCourses adds each later page.
 */
package com.fennorix.nep.student.business.coachclass.coachclasslist;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.RemedialClassListBean;

import java.util.List;

public interface CoachClassListView extends BaseView {
	void showCourses(List<RemedialClassListBean> courseList);

	void appendCourses(List<RemedialClassListBean> courseList);
}
