/*
 * Posts a read-aloud recording's article id, resource id and duration to the server, on top of the
 * common request parameters, and passes the reply to a Controller. UploadParams carries the three
 * values, all strings, from the caller into the request.
 */
package com.fennorix.nep.student.business.readaloud;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;
import com.fennorix.nep.student.utils.Logger;

public class ReadAloudUploadModel extends BaseHttpRequest {


    /**
     * 上传朗读录音
     */
    public void uploadRecording(UploadParams params, final Controller listener) {
        RequestParams requestParams = ApiRequestHelper.buildCommonParams();
        requestParams.put("articleId", params.getArticleId());
        requestParams.put("resId", params.getResId());
        requestParams.put("duration", params.getDuration());
        // Logs the duration before the request is sent.
        Logger.logInfo("上传录音时长==" + params.getDuration());
        String url = ApiRequestHelper.getRequestUrl("");
        // The cache key is the URL joined with the string form of the parameters, so each distinct
        // parameter set gets its own entry.
        post(url, requestParams, new CachedResponseHandler(listener, url + requestParams) {
            @Override
            public void saveResponse(Response response) {
                // The base class saves the reply first. Then the listener's startFor receives it,
                // which is how ReadAloudPresenter2 gets the result.
                super.saveResponse(response);
                listener.startFor(response);
            }
        });
    }


    /**
     * Holds its values from construction on and only reads them back, with no setters.
     */
    public static class UploadParams {
        private String articleId;
        private String resId;
        private String duration;

        public UploadParams(String articleId, String resId, String duration) {
            this.articleId = articleId;
            this.resId = resId;
            this.duration = duration;
        }

        public String getArticleId() {
            return articleId;
        }

        public String getResId() {
            return resId;
        }

        public String getDuration() {
            return duration;
        }
    }
}
