/*
 * Posts a new wrong question, adding to the common parameters the question image id as resId, the
 * answer image id as answerId (only when non-empty), and the subject id. Saved responses go to the
 * caller's startFor. Network failures also call startFor, with null, so a failed request still
 * reaches the caller.
 */
package com.fennorix.nep.student.business.weekpass.shortboardtitle.adderrortopic;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

import org.apache.http.Header;

public class AddErrorModel extends BaseHttpRequest{
    public void postErrorTopic(final String topicImageId, final String answerImageId, final String subjectCode, final Controller callback){
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("resId", topicImageId);
        // Without an answer photo, the request carries no answerId parameter at all.
        if(!TextUtils.isEmpty(answerImageId)){
            params.put("answerId", answerImageId);
        }
        params.put("subjectId", subjectCode);
        String url = ApiRequestHelper.getRequestUrl("");
        // The cache key is the URL, a "?" and the parameters' string form, so identical
        // submissions share a key.
        post(url, params, new CachedResponseHandler(callback,url+"?"+params) {
            @Override
            public void saveResponse(Response response) {
                super.saveResponse(response);
                callback.startFor(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // null marks a failed request, and AddErrorPresenter reports it to the view as a
                // failed submission.
                callback.startFor(null);
            }
        });
    }
}
