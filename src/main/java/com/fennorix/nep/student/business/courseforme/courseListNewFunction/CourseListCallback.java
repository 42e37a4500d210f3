/*
 * Results the model hands back: room access details, a normal page of courses, or a short final
 * page; errors and loading come from HttpCallback.
 */
package com.fennorix.nep.student.business.courseforme.courseListNewFunction;

import com.fennorix.android.base.HttpCallback;

import java.util.List;

public interface CourseListCallback<T> extends HttpCallback {
    public void onRoomInfoLoaded(String accessToken, String roomUrl);

    /**
     * type is passed through unchanged from the request.
     */
    public void onCourseListLoaded(List<T> lists, int type);

    public void onLastPageLoaded(List<T> lists, int type);
}
