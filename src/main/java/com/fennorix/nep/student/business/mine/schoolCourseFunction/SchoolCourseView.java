/*
 * View contract for the course list: the first page replaces the items, and later pages append to
 * them.
 */
package com.fennorix.nep.student.business.mine.schoolCourseFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

public interface SchoolCourseView<T> extends BaseView{
    /**
     * 加载新课
     * @param mine
     */
    void showCourses(List<T> mine);

    /**
     * 加载更多
     * @param mine
     */
    void appendCourses(List<T> mine);
}
