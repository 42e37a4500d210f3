/*
 * Builds and posts the two HTTP calls behind the purchase page. Each call starts from the common
 * parameter set and posts to a URL from ApiRequestHelper. It uses a CachedResponseHandler keyed by
 * the URL joined with the parameters. The overridden saveResponse runs the base handling first and
 * then forwards the response to the controller's startFor.
 */
package com.fennorix.nep.student.business.directseed.buy;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.business.weekpass.buyzz.BuyZzModel.BuyParams;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;
import com.fennorix.nep.student.utils.Logger;

import org.apache.http.Header;

/**
 * @ClassName: com.fennorix.nep.student.business.directseed.buy.BuyDDRequest
 */
public class BuyDDRequest extends BaseHttpRequest {

    private Gson gson = new Gson();

    public void loadBuyList(final Controller controller) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        final String url = ApiRequestHelper.getRequestUrl("");
        // The cache key joins the URL and the params' string form, so different parameters get
        // separate entries.
        post(url, params, new CachedResponseHandler(controller, url + params) {
            @Override
            public void saveResponse(Response rawResponse) {
                super.saveResponse(rawResponse);
                // Forwards to the presenter's success path after the base handler has processed
                // the response.
                controller.startFor(rawResponse);
            }
        });


    }

    public void submitBuy(BuyParams params, final Controller controller) {
        RequestParams requestparams = ApiRequestHelper.buildCommonParams();
        final String url = ApiRequestHelper.getRequestUrl("");
        // Only type and num are taken from BuyParams and added to the common parameters.
        requestparams.put("",params.getType());
        requestparams.put("num",params.getNum());
        post(url,requestparams,new CachedResponseHandler(controller,url + requestparams){
            @Override
            public void saveResponse(Response rawResponse) {
                super.saveResponse(rawResponse);
                Logger.logInfo(""+rawResponse.getJson());
                controller.startFor(rawResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] throwable, Throwable errorResponse) {
                // Failures are left entirely to the base handler.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }
}
