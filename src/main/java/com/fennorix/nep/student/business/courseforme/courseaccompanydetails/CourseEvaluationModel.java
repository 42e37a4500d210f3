/*
 * Fetches one course evaluation with a GET request carrying the user id, undergraduate id and
 * course id, then parses the JSON reply into three strings held in fields. handleResponse fills
 * those fields and onFinish passes them to the listener, so results reach the view only through
 * onFinish.
 */
package com.fennorix.nep.student.business.courseforme.courseaccompanydetails;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;

import org.json.JSONObject;

/**
 * 评语显示的请求
 */
public class CourseEvaluationModel extends HttpRequester implements CourseEvaluationLoader {

    private String attitude;
    private String process;
    private String evaluation;
    private CourseEvaluationDataView evaluationView;

    public CourseEvaluationModel(Context context, HttpCallback httpCallback) {
        super(context, httpCallback);

        // The callback must also implement CourseEvaluationDataView or this cast throws
        // ClassCastException; CourseEvaluationPresenter passes itself.
        this.evaluationView = (CourseEvaluationDataView) httpCallback;
    }

    @Override
    public void loadEvaluation(String courseId, String undergraduateId) {
        RequestParams requestParams = ApiRequestHelper.buildCommonParams();
        requestParams.put("stuid", UserSession.getUserId());
        requestParams.put("undergraduateId", undergraduateId);
        requestParams.put("courseId", courseId);
        get(ApiRequestHelper.getRequestUrl(""), requestParams, new CallbackResponseHandler(evaluationView) {
            @Override
            public void handleResponse(Response response) {
                if (response.isSucceed()) {
                    try {
                        String jsonData = response.getJson();
                        // Expects a reply shaped like {"data":{"evaluate":{...}}}; a missing key
                        // throws JSONException, which the catch below prints, and the fields keep
                        // their earlier values.
                        JSONObject jsonObject = new JSONObject(jsonData).getJSONObject("data").getJSONObject("evaluate");
                        attitude = jsonObject.getString("exampleScore");
                        process = jsonObject.getString("accompanyScore");
                        evaluation = jsonObject.getString("des");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    evaluationView.showError(response.getResMsg());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hands over the fields regardless of what handleResponse did, so after an error
                // or a parse failure the values are null on a first load, or left over from an
                // earlier load.
                evaluationView.showEvaluation(attitude, process, evaluation);
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }
}
