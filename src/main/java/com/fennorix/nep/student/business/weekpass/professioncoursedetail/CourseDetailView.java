/*
 * View contract for a course screen: render a loaded course and start playback for a URL.
 */
package com.fennorix.nep.student.business.weekpass.professioncoursedetail;

import com.fennorix.android.base.BaseView;

/**
 * Des: 课程
 */
public interface CourseDetailView<E> extends BaseView {
    void showCourse(E course);

    void onPlayRequested(String url, String type);

}
