/*
 * Sends the practice home screen's two POST requests, each built from ApiRequestHelper's common
 * parameters plus its own fields. Each request gets a CachedResponseHandler built from the
 * caller's Controller and a key combining URL and parameters. After the handler's own saveResponse
 * runs, the response is forwarded to the Controller's startFor.
 */
package com.fennorix.nep.student.business.review.practicehome;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

public class PracticeHomeRequest extends BaseHttpRequest {


    public void requestPracticePreview(final PracticeHomeRequest.VideoParams params, final Controller callback) {
        RequestParams commonParams = ApiRequestHelper.buildCommonParams();
        String requestUrl = ApiRequestHelper.getRequestUrl("");
        commonParams.put("videoId", params.getVideoId());
        commonParams.put("type", params.getType());
        // The key concatenates the URL with the parameters' string form, so different video ids or
        // types give different keys.
        post(requestUrl, commonParams, new CachedResponseHandler(callback, requestUrl + commonParams) {
            @Override
            public void saveResponse(Response response) {
                // The handler's saving step runs before the callback sees the response.
                super.saveResponse(response);
                callback.startFor(response);
            }
        });
    }




    public void requestSubSection(final String sectionId, final Controller controller) {
        RequestParams commonParams = ApiRequestHelper.buildCommonParams();
        final String reqUrl = ApiRequestHelper.getRequestUrl("");
        commonParams.put("sectionId", sectionId);
        post(reqUrl, commonParams, new CachedResponseHandler(controller, reqUrl + commonParams) {
            @Override
            public void saveResponse(Response response) {
                super.saveResponse(response);
                controller.startFor(response);
            }
        });
    }


    /**
     * Holds the video id and homework type that requestPracticePreview sends as "videoId" and
     * "type".
     */
    public static class VideoParams {
        private String videoId;
        private String type;

        public VideoParams(String videoId, String type) {
            this.videoId = videoId;
            this.type = type;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getType() {
            return type;
        }
    }
}
