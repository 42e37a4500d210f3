/*
 * Loads the grade-specific direct home page and adds courses to a learning plan, reporting to a
 * DirectView. In both operations the Controller's start and stop callbacks bracket the request
 * with the loading dialog, and startFor carries the response. loadDirectHome parses a DirectBean
 * with Gson and hands it, or null on failure, to showDirectHome. addCourseToPlan reports only
 * successful submissions, through onCourseAdded on the view from BasePresenter.
 */
package com.fennorix.nep.student.business.directseed.directhome;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.business.learningplan.constitute.LearningPlanApi;

public class DirectHomePresenter extends BasePresenter<DirectView> {

    private Context context;
    /**
     * Kept separately from the BasePresenter view: the loading dialog and showDirectHome use this
     * field, while onCourseAdded uses getView().
     */
    private DirectView view;
    private GradeDirectRequest directRequest;
    private LearningPlanApi constituteService;

    public DirectHomePresenter(Context context, DirectView view) {
        this.context = context;
        this.view = view;
        directRequest = new GradeDirectRequest();
        constituteService =new LearningPlanApi();
    }

    /**
     * Hides before showing so that each start leaves a single dialog, matched by the one
     * hideLoading call in stop.
     */
    private void showLoading() {
        hideLoading();
        if (view != null)
            view.showLoadingDialog("");
    }

    private void hideLoading() {
        if (view != null)
            view.cancelLoadingDialog();
    }


    public void loadDirectHome(String gradeId){
        directRequest.loadByGrade(gradeId, new Controller<Response>() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void startFor(Response response) {
                // GradeDirectRequest passes null on network failure; both that and an unsuccessful
                // response are shown as showDirectHome(null).
                if (response != null) {
                    if (response.isSucceed()) {

                        Log.e("done", "processData: "+response.getJson() );
                        DirectBean mBean = new Gson().fromJson(response.getJson(), DirectBean.class);
                        if (view != null)
                            view.showDirectHome(mBean);
                    } else {
                        view.showDirectHome(null);
                    }
                } else {
                    view.showDirectHome(null);
                }
            }

            @Override
            public void stop() {
                hideLoading();
            }

            @Override
            public void stopFor(Response response) {

            }
        });
    }


    public void addCourseToPlan(final String courseId){
        // Only the course id is submitted; every other plan field is passed as null.
        constituteService.submitPlanInfo(courseId, null, null, null, null, null, new Controller<Response>() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void startFor(Response response) {
                // A failure or a missing view produces no callback, so failure shows only as the
                // dialog being dismissed in stop.
                if (getView() != null && response != null
                        && response.isSucceed()) {
                    getView().onCourseAdded(courseId);
                }
            }

            @Override
            public void stop() {
                hideLoading();
            }

            @Override
            public void stopFor(Response response) {

            }
        });

    }
}
