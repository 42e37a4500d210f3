/*
 * Posts a submitted answer set to the server and hands the response back to a Controller.
 * submitAnswer builds the common request params and adds the answer JSON, the checklist id and a
 * type code derived from the session's practice type. It then posts them with a caching handler
 * keyed by the URL plus the params.
 */
package com.fennorix.nep.student.business.theweekproblem.practicelisten;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

public class PracticeListenModel extends BaseHttpRequest {

    /**
     * 提交答案
     */
    public void submitAnswer(final Submission submission, final Controller controller) {
        RequestParams requestParams = ApiRequestHelper.buildCommonParams();
        requestParams.put("answerJson", String.valueOf(submission.getAnswerJson()));
        requestParams.put("checklistId", submission.getChecklistId());
        String type = UserSession.getPracticeType();
        // Maps practice type "1" to "0" and "2" to "1"; any other value, null included, becomes
        // "2".
        requestParams.put("type", "1".equals(type)?"0":"2".equals(type)?"1":"2");
        String url = ApiRequestHelper.getRequestUrl("");
        post(url, requestParams, new CachedResponseHandler(controller, url + requestParams) {

            @Override
            public void saveResponse(Response response) {

                // Every saved response, successful or not, is forwarded to startFor, where the
                // presenter checks isSucceed.
                controller.startFor(response);
            }
        });
    }

    /**
     * Immutable pair of answer JSON and checklist id, built by the presenter and read by
     * submitAnswer.
     */
    public static class Submission {
        private String answerJson;
        private String checklistId;


        public Submission(String answerJson, String checklistId) {
            this.answerJson = answerJson;
            this.checklistId = checklistId;
        }

        public String getAnswerJson() {
            return answerJson;
        }


        public String getChecklistId() {
            return checklistId;
        }

    }
}
