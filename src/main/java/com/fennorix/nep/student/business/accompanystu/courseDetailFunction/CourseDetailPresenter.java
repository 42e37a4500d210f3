/*
 * Posts the course id and, on success, copies eight top-level fields of the reply into a
 * CourseDetail for the view to show. On failure the view only gets the server's message as a
 * toast.
 */
package com.fennorix.nep.student.business.accompanystu.courseDetailFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.nep.student.bean.CourseDetail;

/**
 * Loads one companion course.
 */
public class CourseDetailPresenter extends BasePresenter {

    private CourseDetailView<CourseDetail> detailView;

    public CourseDetailPresenter(Context context, CourseDetailView<CourseDetail> view) {
        super(context, view);
        this.detailView = view;
    }

    /**
     * Each call makes one request; nothing here stops overlapping calls, and each reply is shown
     * as it arrives.
     */
    public void loadCourseDetail(String courseId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("courseId", courseId);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(detailView) {
            @Override
            public void handleResponse(Response response) {
                // There is no load-complete call here, so on failure the screen keeps whatever it
                // showed before.
                if (!response.isSucceed()) {
                    detailView.showToastMessage(response.getResMsg());
                    return;
                }
                // Fields are read from the top level of the reply, not from a list. Level and tag
                // are copied as sent, with no lookup against the course choices.
                CourseDetail detail = new CourseDetail();
                detail.setCourseId(response.getString("courseId"));
                detail.setCourseTitle(response.getString("courseTitle"));
                detail.setCourseType(response.getString("courseType"));
                detail.setSubject(response.getString("subject"));
                detail.setCompanionLevelId(response.getString("companionLevelId"));
                detail.setCompanionTag(response.getString("companionTag"));
                detail.setPrice(response.getString("price"));
                detail.setBillMethod(response.getString("billMethod"));
                detailView.showDetail(detail);
            }
        });
    }
}
