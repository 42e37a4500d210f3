/*
 * Posts a week-pass buy request built from the common parameters plus type and num from BuyParams.
 * The handler gets the URL joined with the parameters, and its saveResponse also forwards the
 * response to the controller's startFor.
 */
package com.fennorix.nep.student.business.weekpass.buyzz;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

public class BuyZzModel extends BaseHttpRequest{

    public void  postBuyRequest(BuyParams buyPramas , final Controller callback){
        RequestParams params = ApiRequestHelper.buildCommonParams();
        String url = ApiRequestHelper.getRequestUrl("");
        params.put("type", buyPramas.getType());
        params.put("num", buyPramas.getNum());
        // The second handler argument is the URL concatenated with the parameter string, so it
        // differs for each type and num pair.
        post(url, params, new CachedResponseHandler(callback, url + params){
            @Override
            public void saveResponse(Response response) {
                super.saveResponse(response);
                // Forwarding after super.saveResponse is what delivers the result to
                // BuyZzPresenter's startFor.
                callback.startFor(response);
            }
        });
    }

    public static class BuyParams{
        private String type;
        private String num;
        private String source;

        public BuyParams() {
        }

        /**
         * Argument order is source, type, num; BuyZzPresenter calls it with user id, pay type and
         * source in that order.
         */
        public BuyParams( String source, String type, String num) {
            this.source = source;
            this.type = type;
            this.num = num;
        }

        public String getType() {
            return type;
        }

        public String getNum() {
            return num;
        }
    }
}
