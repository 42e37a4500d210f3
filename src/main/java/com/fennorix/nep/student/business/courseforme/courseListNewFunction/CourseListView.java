/*
 * What the presenter needs from the screen: normal or appended pages, a short final page, and room
 * details once they are ready.
 */
package com.fennorix.nep.student.business.courseforme.courseListNewFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

public interface CourseListView<T> extends BaseView {
    void showCourseList(List<T> list, int type);

    void onRoomReady(String token, String roomURL);

    void showMoreCourses(List<T> list, int type);
}
