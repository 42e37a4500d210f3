/*
 * Loads one page of topic courses for a grade and reports the outcome to the list view. The
 * Controller given to the model shows the loading dialog on start and hides it on stop. A
 * successful reply is parsed with Gson into the list bean for showCourseList, and any other reply
 * becomes a toast of the server message; every view call first checks isViewAttached.
 */
package com.fennorix.nep.student.business.weekpass.professioncourselist;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.ProfessionCourseListBean;
import com.fennorix.nep.student.utils.ResponseHandler;

/**
 * Desction：专题课程列表的中间层
 */

public class CourseListPresenter extends BasePresenter<CourseListView> {

    private CourseListModel model;
    private Context context;


    public CourseListPresenter(Context context) {
        this.context = context;
        model = new CourseListModel();
    }

    /**
     * 获取专题列表
     *
     * @param gradeId
     * @param currentPage
     */
    public void loadCourseList(String gradeId, String currentPage) {
        CourseListModel.CourseListRequest request = new CourseListModel.CourseListRequest(gradeId, currentPage);
        if (model != null) {
            model.requestCourseList(request, new Controller<Response>() {
                @Override
                public void start() {
                    if (isViewAttached()) {
                        getView().showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response response) {
                    // A reply that arrives after the view detaches is dropped, error message
                    // included.
                    if (isViewAttached()) {
                        if (response.isSucceed()) {
                            String json = response.getJson();
                            // A null parse result shows nothing and raises no toast.
                            ProfessionCourseListBean listBean = new Gson().fromJson(json, ProfessionCourseListBean.class);
                            if (listBean != null) {
                                getView().showCourseList(listBean);
                            }
                        } else {
                            getView().showToastMessage(response.getResMsg());
                        }
                    }
                }

                @Override
                public void stop() {
                    if (isViewAttached()) {
                        getView().cancelLoadingDialog();
                    }
                }

                @Override
                public void stopFor(Response response) {
                    // Runs without the attachment check and passes only the stored context and the
                    // response to ResponseHandler.
                    ResponseHandler.handleResponse(context, response);

                }
            });
        }
    }
}
