/*
 * Receives parsed course lists from the model, split into first-page and later-page results, along
 * with the inherited HTTP callback events.
 */
package com.fennorix.nep.student.business.coursedistribute.coursedistributionfun;

import com.fennorix.android.base.HttpCallback;

import java.util.List;

public interface CourseListCallback<T> extends HttpCallback {
    /**
     * 显示首页课程列表
     * */
    void showFirstPage(List<T> courseList);

    /**
     * 显示更多课程列表
     * */
    void showMoreCourses(List<T> courseList);
}
