/*
 * Builds and posts the answer-sheet request for WorkPagerPresenter. requestWorkPager adds the two
 * ids to the common parameters and posts them through a CachedResponseHandler. Its saveResponse
 * override stores the reply through super and then hands it to the controller's startFor.
 * WorkPagerIds is a plain holder for the two ids.
 */
package com.fennorix.nep.student.business.weekpass.bhworkpaper;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

/**
 * 作业答案网络请求 Request
 */
public class WorkPagerRequest extends BaseHttpRequest {

    public void requestWorkPager(WorkPagerIds workPagerIds,Controller controller) {
       // A final copy lets the anonymous handler below reach the controller.
       final  Controller controller1 = controller;
        RequestParams requestParams = ApiRequestHelper.buildCommonParams();
        requestParams.put("homeworkAnswerId", workPagerIds.getAnswerId());
        requestParams.put("homeworkPlatformId", workPagerIds.getPlatformId());
        String url = ApiRequestHelper.getRequestUrl("");
        // The cache key joins the url with the string form of the parameters, so it changes with
        // the ids sent.
        post(url, requestParams, new CachedResponseHandler(controller1,url + requestParams) {
            @Override
            public void saveResponse(Response response) {
                // super runs first, so the reply is saved before the controller sees it.
                super.saveResponse(response);
                controller1.startFor(response);
            }
        });
    }

    public static class WorkPagerIds {
        private String answerId;
        private String platformId;

        public WorkPagerIds(String answerId,String platformId) {
            this.answerId = answerId;
            this.platformId = platformId;

        }

        public String getPlatformId() {
            return platformId;
        }

        public String getAnswerId(){
            return answerId;
        }
    }
}
