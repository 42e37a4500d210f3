/*
 * Builds and posts the payment HTTP requests used by PaymentPresenter. Each method starts from
 * ApiRequestHelper's common parameters, adds its own fields, and posts to a URL from
 * ApiRequestHelper.getRequestUrl. The handler is a CachedResponseHandler given the controller plus
 * the URL concatenated with the parameters' string form. Its saveResponse override forwards the
 * Response straight to controller.startFor. Controller is used as a raw type, so the Response
 * reaches the presenter's typed startFor unchecked.
 */
package com.fennorix.nep.student.business.shoppingCart.paymentFunction;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

public class PaymentRequest extends BaseHttpRequest {

    /**
     * The user id comes from UserSession, not from the caller, and money is put as a long.
     */
    public void recharge(final Controller controller, long money, String alipayPassword) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", UserSession.getUserId());
        params.put("money", money);
        params.put("password", alipayPassword);
        // The second handler argument is the same URL with the params' text appended, so two calls
        // with identical fields produce the same string.
        post(ApiRequestHelper.getRequestUrl(""), params, new CachedResponseHandler(controller, ApiRequestHelper.getRequestUrl("") + params) {
            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }
        });
    }

    public void submitOrder(final Controller controller, String orderNums) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", UserSession.getUserId());
        params.put("userIdentity", UserSession.getUserIdentity());
        params.put("orderNums", orderNums);
        // runMode is always sent as "1", alongside the caller's order numbers and the session's
        // user id and identity.
        params.put("runMode", "1");
        post(ApiRequestHelper.getRequestUrl(""), params, new CachedResponseHandler(controller, ApiRequestHelper.getRequestUrl("") + params) {
            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }
        });
    }

    /**
     * Unlike recharge and pay, this takes the user id from the caller. Money is sent as the
     * double's text, so 12.5 becomes "12.5" and 10 becomes "10.0".
     */
    public void createPayment(final Controller controller, String userId, double money, String tradeOrder) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", userId);
        params.put("money", money + "");
        params.put("tradeOrder", tradeOrder);
        post(ApiRequestHelper.getRequestUrl(""), params, new CachedResponseHandler(controller, ApiRequestHelper.getRequestUrl("") + params) {
            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }
        });
    }

    /**
     * Only the trade order is added to the common parameters; no user id is sent.
     */
    public void queryTradeResult(final Controller controller, String tradeOrder) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("tradeOrder", tradeOrder);
        post(ApiRequestHelper.getRequestUrl(""), params, new CachedResponseHandler(controller, ApiRequestHelper.getRequestUrl("") + params) {
            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }
        });
    }

    public void pay(final Controller controller, String orderIds, String alipayPassword) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", UserSession.getUserId());
        params.put("orderIds", orderIds);
        params.put("password", alipayPassword);
        post(ApiRequestHelper.getRequestUrl(""), params, new CachedResponseHandler(controller, ApiRequestHelper.getRequestUrl("") + params) {
            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }
        });
    }
}
