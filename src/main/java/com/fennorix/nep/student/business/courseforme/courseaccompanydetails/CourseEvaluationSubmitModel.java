/*
 * Sends a student's course rating with a GET request and reports the outcome. On success it shows
 * a toast and calls onSubmitSuccess on the callback; otherwise it passes the server message to
 * showError. The callback given to the constructor doubles as a CourseEvaluationUpdateView, and
 * CourseEvaluationUpdatePresenter supplies itself.
 */
package com.fennorix.nep.student.business.courseforme.courseaccompanydetails;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;

/**
 * 提交评价的请求
 */
public class CourseEvaluationSubmitModel extends HttpRequester implements CourseEvaluationSubmitter {

    private Context context;
    private CourseEvaluationUpdateView updateView;

    public CourseEvaluationSubmitModel(Context context, HttpCallback httpCallback) {
        super(context, httpCallback);

        this.context = context;
        // Throws ClassCastException unless the callback also implements
        // CourseEvaluationUpdateView.
        this.updateView = (CourseEvaluationUpdateView) httpCallback;
    }

    @Override
    public void submitEvaluation(String courseId, String teacherId, String attitude, String process, String evaluation, String loadparam) {
        RequestParams requestParams = ApiRequestHelper.buildCommonParams();
        requestParams.put("stuid", UserSession.getUserId());
        // The teacher id is sent under the undergraduateId key, the same key the loading request
        // uses.
        requestParams.put("undergraduateId", teacherId);
        requestParams.put("courseId", courseId);
        // Scores arrive as whole-number strings such as "3", built by
        // CourseEvaluationUpdateActivity.validateInput.
        requestParams.put("exampleScore", attitude);
        requestParams.put("accompanyScore", process);
        requestParams.put("des", evaluation);
        requestParams.put("", loadparam);
        get(ApiRequestHelper.getRequestUrl(""), requestParams, new CallbackResponseHandler(updateView) {
            @Override
            public void handleResponse(Response response) {
                if (response.isSucceed()) {
                    // The success toast uses the stored context and is shown before
                    // onSubmitSuccess, which leads the presenter to close the activity.
                    Toast.makeText(context, context.getResources().getString(R.string.comment_success), Toast.LENGTH_SHORT).show();
                    updateView.onSubmitSuccess();
                } else {
                    updateView.showError(response.getResMsg());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }
}
