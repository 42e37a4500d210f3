/*
 * Posts a video id to the server to get a play token and passes the response to a Controller's
 * startFor. requestVideoToken takes the id wrapped in a VideoTokenRequest, while
 * requestVideoTokenById takes it directly. Both build the same params and URL. Here saveResponse
 * forwards the result without calling the base handler.
 */
package com.fennorix.nep.student.business.weekpass.learnknowhowlist;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

/**
 * 请求视频token的API
 */
public class VideoTokenApi extends BaseHttpRequest {
    /**
     * A holder for a single video id with no setter.
     */
    public static class VideoTokenRequest {
        private String videoId;

        public VideoTokenRequest(String videoId) {
            this.videoId = videoId;
        }

        public String getVideoId() {
            return videoId;
        }
    }

    public void requestVideoToken(VideoTokenRequest request, final Controller controller) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("", request.getVideoId());
        String url = ApiRequestHelper.getRequestUrl("");
        // The handler is keyed by the URL joined with the params' text, so requests for different
        // ids get separate keys.
        post(url, params, new CachedResponseHandler( controller, url+params) {
            @Override
            public void saveResponse(Response result) {
                controller.startFor(result);
            }
        });
    }
    
    /**
     * Same request as requestVideoToken, for callers that hold the raw id instead of a request
     * object.
     */
    public void requestVideoTokenById(String videoId, final Controller<Response> controller) {
    	RequestParams params = ApiRequestHelper.buildCommonParams();
    	params.put("", videoId);
    	String url = ApiRequestHelper.getRequestUrl("");
    	post(url, params, new CachedResponseHandler( controller, url+params) {
    		@Override
    		public void saveResponse(Response result) {
    			controller.startFor(result);
    		}
    	});
    }
    
}
