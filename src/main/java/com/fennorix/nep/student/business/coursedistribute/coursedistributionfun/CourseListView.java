/*
 * Display contract for a paged course list: a first-page result and each further page arrive
 * through separate methods.
 */
package com.fennorix.nep.student.business.coursedistribute.coursedistributionfun;

import com.fennorix.android.base.BaseView;

import java.util.List;

public interface CourseListView<T> extends BaseView{
    /**
     * 首页课程数据
     */
    void showFirstPage(List<T> courseList);

    /**
     * 更多课程列表
     */
    void showMoreCourses(List<T> courseList);
}
