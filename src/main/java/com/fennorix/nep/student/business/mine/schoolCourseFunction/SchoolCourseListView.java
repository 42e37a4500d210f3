/*
 * Callback receiving a page of courses that either replaces or extends the list.
 */
package com.fennorix.nep.student.business.mine.schoolCourseFunction;

import com.fennorix.android.base.HttpCallback;

import java.util.List;

public interface SchoolCourseListView<T> extends HttpCallback {
    void showCourses(List<T> datas);

    void appendCourses(List<T> datas);
}
