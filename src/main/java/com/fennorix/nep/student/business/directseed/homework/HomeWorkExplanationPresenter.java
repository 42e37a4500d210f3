/*
 * Loads homework questions and material-question content for whichever view is attached. The view
 * type is Object, so each callback uses instanceof to check which interface the view implements.
 * loadExplanation delivers a CourseExplanationBean, or null on failure, to a
 * HomeWorkExplanationView. loadMainContent writes the reply's mainContent into the locally saved
 * PracticeTopicBean and then asks an ExchangeDialog view to refresh.
 */
package com.fennorix.nep.student.business.directseed.homework;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.nep.student.bean.CourseExplanationBean;
import com.fennorix.nep.student.bean.PracticeTopicBean;
import com.loopj.android.http.RequestParams;

/**
 * Questions of one class's homework (for HomeWorkExplanationView), and the main content of a
 * material question (for an ExchangeDialog page).
 */
public class HomeWorkExplanationPresenter extends BasePresenter<Object> {

    private final HttpRequester requester;
    private final Gson gson = new Gson();

    public HomeWorkExplanationPresenter(Context context) {
        requester = new HttpRequester(context);
    }

    public void loadExplanation(String classId, String homeWorkId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("classId", classId);
        params.put("checkListId", homeWorkId);
        requester.get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                // A view of another type, or no view at all, gets nothing.
                if (getView() instanceof HomeWorkExplanationView) {
                    ((HomeWorkExplanationView) getView()).onExplanationLoaded(response.isSucceed()
                            ? gson.fromJson(response.getJson(), CourseExplanationBean.class) : null);
                }
            }
        });
    }

    /** Stores the answer's "mainContent" on the question (questionId, checkListId), then refreshes. */
    public void loadMainContent(final String mainQusId, final String checkListId, final String questionId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("mainQusId", mainQusId);
        requester.get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                // On failure nothing is stored and the page is not refreshed.
                if (!response.isSucceed()) return;
                // If no saved topic matches this checklist and question id, nothing is stored, but
                // the refresh below still runs.
                PracticeTopicBean topic = PracticeTopicBean.getTopicByCheckListIdAndTopicId(checkListId, questionId);
                if (topic != null) {
                    topic.setMainContent(response.getString("mainContent"));
                    topic.save();
                }
                // The refresh comes after the save, so the page finds the stored main content when
                // it re-reads the topic.
                if (getView() instanceof ExchangeDialog) {
                    ((ExchangeDialog) getView()).refreshTopic();
                }
            }
        });
    }
}
