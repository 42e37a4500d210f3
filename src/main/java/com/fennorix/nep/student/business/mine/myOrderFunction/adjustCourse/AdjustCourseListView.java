/*
 * View contract for adjust-course records that replaces the shown list, appends a further page, or
 * ends loading.
 */
package com.fennorix.nep.student.business.mine.myOrderFunction.adjustCourse;

import com.fennorix.android.base.BaseView;

import java.util.List;

/**
 * 课程调整申请记录
 */
public interface AdjustCourseListView<T> extends BaseView {
	void showRecords(List<T> data);
	void appendRecords(List<T> data);
	void finishLoading();
}
