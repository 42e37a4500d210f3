/*
 * Sends one paged list request and hands the response to a Controller. A KnowhowListRequest
 * carries three strings: key and currPage go into the POST body built from the common params,
 * while opt goes into the query map used to build the URL. The response handler is keyed by the
 * URL plus the params.
 */
package com.fennorix.nep.student.business.weekpass.learnknowhowlist;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取视频列表API
 */
public class KnowhowListApi extends BaseHttpRequest {
    /**
     * Holder for the three request values; there are no setters, so they stay as built.
     */
    public static class KnowhowListRequest {
        private String opt;
        private String key;
        private String currPage;

        public KnowhowListRequest(String opt, String key, String currPage) {
            this.opt = opt;
            this.key = key;
            this.currPage = currPage;
        }

        public String getOpt() {
            return opt;
        }

        public String getKey() {
            return key;
        }

        public String getCurrPage() {
            return currPage;
        }
    }

    public void requestKnowhowList(KnowhowListRequest request, final Controller controller) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("key", request.getKey());
        params.put("currPage", request.getCurrPage());
        Map<String, String> param = new HashMap<>();
        param.put("opt", request.getOpt());
        String url = ApiRequestHelper.buildRequestUrl("",param);
        post(url, params, new CachedResponseHandler( controller, url+params) {
            @Override
            public void saveResponse(Response result) {
                // The base handler's saveResponse runs before the controller sees the result;
                // VideoTokenApi forwards without this call.
                super.saveResponse(result);
                controller.startFor(result);
            }
        });
    }

}
