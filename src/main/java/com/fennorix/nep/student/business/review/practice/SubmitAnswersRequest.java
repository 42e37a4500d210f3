/*
 * Posts one practice answer submission. It adds the answer JSON, checklist id and type to the
 * common request params and sends them through BaseHttpRequest with a CachedResponseHandler keyed
 * on the URL plus the params. The received response is forwarded to the controller's startFor.
 */
package com.fennorix.nep.student.business.review.practice;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

public class SubmitAnswersRequest extends BaseHttpRequest {
    /**
     * 请求参数
     */
    public static class SubmitAnswersParams{
        private String type;
        private String answerJson;
        private String checklistId;

        /**
         * The argument order is answer JSON, checklist id, type; PracticeResultPresenter passes
         * the video id as the checklist id.
         */
        public SubmitAnswersParams(String answerJson, String checklistId, String type) {
            this.type = type;
            this.answerJson = answerJson;
            this.checklistId = checklistId;
        }

        public String getType() {
            return type;
        }

        public String getAnswerJson() {
            return answerJson;
        }

        public String getChecklistId() {
            return checklistId;
        }
    }

    public void post(SubmitAnswersParams params,final Controller controller) {

        RequestParams requestParams = ApiRequestHelper.buildCommonParams();
        requestParams.put("answerJson",params.getAnswerJson());
        requestParams.put("checklistId",params.getChecklistId());
        requestParams.put("type",params.getType());

        String url = ApiRequestHelper.getRequestUrl("");
        // The cache key joins the URL with the string form of the params, so each distinct
        // submission gets its own key.
        String cacheKey = url + requestParams;

        super.post(url, requestParams, new CachedResponseHandler(controller,cacheKey) {
            @Override
            public void saveResponse(Response response) {
                // The response is handed to the controller, which decides between success and
                // failure.
                controller.startFor(response);
            }
        });

    }
}
