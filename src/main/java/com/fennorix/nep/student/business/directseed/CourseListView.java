/*
 * showCourseList receives the first page's parsed result; appendCourseList receives each later
 * page's result.
 */
package com.fennorix.nep.student.business.directseed;

import com.fennorix.android.base.BaseView;

/**
 * List screen filled page by page by CoursePresenter: the first page replaces, later pages append.
 */
public interface CourseListView extends BaseView {
    void showCourseList(Object result);

    void appendCourseList(Object result);
}
