/*
 * Sends the three requests this screen needs: a video access token, the detail for one question,
 * and the removal of a question. Each method adds its own fields to the common parameters and
 * posts them. The Response is then handed to the given Controller through startFor.
 */
package com.fennorix.nep.student.business.weekpass.shortboardtitle.errortopicdetail;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

public class ErrorTopicDetailModel extends BaseHttpRequest {
    public ErrorTopicDetailModel() {
        super();
    }

    /**
     * 向服务器请求视频播放权限
     * @param controller
     * @param videoId
     */
    public void requestAccessToken(final Controller controller, final String videoId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("videoId", videoId);
        String url = ApiRequestHelper.getRequestUrl("");
        // The handler receives the URL joined with the parameters' text, which differs for each
        // videoId.
        post(url, params, new CachedResponseHandler(controller, url+params) {
            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }
        });
    }

    /**
     * 请求知识点巩固视频列表
     */
    public void loadTopicDetail(final Controller controller,String topicId,String sourceId,String topicSource){
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("topicId",topicId);
        params.put("sourceId",sourceId);
        params.put("topicSource",topicSource);
        String url = ApiRequestHelper.getRequestUrl("");
        // Uses the static HttpClientHelper.post, whereas the other two requests use the inherited
        // post.
        HttpClientHelper.post(url,params,new CachedResponseHandler(controller,url+params) {
            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }
        });
    }

    /**
     * Unlike the other two methods, this one takes the controller last and typed as
     * Controller<Response>; its fields are sourceId then topicId.
     */
    public void submitAnswer(String sourceId, String topicId, final Controller<Response> controller) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("sourceId", sourceId);
        params.put("topicId", topicId);
        final String url = ApiRequestHelper.getRequestUrl("");
        post(url, params,new CachedResponseHandler(controller, url + params) {
            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }
        });
    }
}
