/*
 * HTTP callback view that replaces, extends, or closes paging on the adjust-course record list.
 */
package com.fennorix.nep.student.business.mine.myOrderFunction.adjustCourse;

import com.fennorix.android.base.HttpCallback;

import java.util.List;

public interface AdjustCourseView<T> extends HttpCallback{
	void showRecords(List<T> data);
	void showNoMore();
	void appendRecords(List<T> data);
}
