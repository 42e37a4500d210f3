package com.fennorix.nep.student.business.weekpass.professioncourselist;

import com.fennorix.android.base.BaseView;

/**
 * Desction：专题课程列表
 */

public interface CourseListView<E> extends BaseView {

    /**
     * 展示课程列表
     */
    void showCourseList(E data);

}
