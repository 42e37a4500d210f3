/*
 * Posts an article-details request that adds the user ID and article type to the common
 * parameters. The server response reaches the caller's Controller through the handler's
 * saveResponse override.
 */
package com.fennorix.nep.student.business.readaloud;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

public class ReadDetailsApi extends BaseHttpRequest {

    public void requestDetails(RequestArgs requestArgs, final Controller controller) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("articleType", requestArgs.getArticleType());
        params.put("userId", requestArgs.getUserId());
        String requestUrl = ApiRequestHelper.getRequestUrl("");
        // The handler's second argument is the URL joined to the params' string form, so requests
        // that differ in user or article type pass different strings. saveResponse runs the
        // parent's handling first, then hands the response to controller.startFor.
        post(requestUrl, params, new CachedResponseHandler(controller, requestUrl + params) {
            @Override
            public void saveResponse(Response res) {
                super.saveResponse(res);
                controller.startFor(res);
            }
        });
    }

    /**
     * Holds the two request fields, each set once in the constructor.
     */
    public static class RequestArgs {
        private String userId;//用户ID
        private String articleType;//文章类型

        public RequestArgs(String userId, String articleType) {
            this.userId = userId;
            this.articleType=articleType;

        }

        public String getUserId() {
            return userId;
        }

        public String getArticleType() {
            return articleType;
        }
    }
}
