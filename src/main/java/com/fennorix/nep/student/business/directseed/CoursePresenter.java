/*
 * Posts the content code and page, and shows a loading dialog around the request. When the handler
 * reports a failure, it toasts the server message. When an answer is saved, it parses it into a
 * CourseItemBean for the view. The handler is a CachedResponseHandler keyed by the URL followed by
 * the parameters' string form, so the key changes with the content code and page.
 */
package com.fennorix.nep.student.business.directseed;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.CourseItemBean;
import com.loopj.android.http.RequestParams;

/**
 * Loads the courses of one content code (e.g. "741200", lectures) page by page.
 */
public class CoursePresenter extends BasePresenter<CourseListView> {

    private final Gson gson = new Gson();
    /**
     * An empty anonymous subclass, used only to post.
     */
    private final BaseHttpRequest request = new BaseHttpRequest() {
    };

    public CoursePresenter(CourseListView view) {
        attachView(view);
    }

    public void loadCourseList(String contentCode, final int page) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("contentCode", contentCode);
        params.put("currentPage", page);
        String url = ApiRequestHelper.getRequestUrl("");
        // Every callback checks getView() because the answer can arrive after the view is
        // detached.
        request.post(url, params, new CachedResponseHandler(new Controller<Response>() {
            @Override
            public void start() {
                if (getView() != null) getView().showLoadingDialog("");
            }

            @Override
            public void stop() {
                if (getView() != null) getView().cancelLoadingDialog();
            }

            @Override
            public void startFor(Response response) {
            }

            @Override
            public void stopFor(Response response) {
                if (getView() != null && response != null) getView().showToastMessage(response.getResMsg());
            }
        }, url + params) {
            @Override
            public void saveResponse(Response response) {
                // The base handler's save runs first, and only then is the answer delivered to the
                // view.
                super.saveResponse(response);
                onCourses(response, page);
            }
        });
    }

    void onCourses(Response response, int page) {
        // Nothing reaches the view when it is detached or when the answer is null or unsuccessful.
        if (getView() == null || response == null || !response.isSucceed()) return;
        CourseItemBean bean = gson.fromJson(response.getJson(), CourseItemBean.class);
        // Page 1 goes to showCourseList and replaces the list; any other page, e.g. 2, goes to
        // appendCourseList.
        if (page == 1) {
            getView().showCourseList(bean);
        } else {
            getView().appendCourseList(bean);
        }
    }
}
