/*
 * Builds form posts for the coupon screens and turns the replies into CouponView callbacks. Each
 * request starts from ApiRequestHelper's common params plus the signed-in user id from
 * UserSession. Each reply handler first checks that a view is still attached, so a reply that
 * arrives after the view has gone is dropped. Loading passes on only successful pages. Redemption
 * toasts the server message on failure and otherwise turns the reply data into a single coupon
 * list entry.
 */
package com.fennorix.nep.student.business.mine.couponFunction;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.CouponBean;
import com.fennorix.nep.student.business.practise.CouponView;

/**
 * Loads one page of the user's coupons (type "0" unused, "2" used) and redeems a coupon code.
 * A failed redemption shows the server's message.
 */
public class CouponPresenter extends BasePresenter<CouponView> {

    /**
     * Kept for the failure toast in exchangeCoupon, which reports that outcome without going
     * through the view.
     */
    private final Context context;
    private final HttpRequester requester;

    public CouponPresenter(Context context) {
        this.context = context;
        this.requester = new HttpRequester(context);
    }

    public void loadCoupons(int pageIndex, String couponType) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", UserSession.getUserId());
        // Page numbers are sent as strings, so pageIndex 2 goes out as "2".
        params.put("currPage", pageIndex + "");
        params.put("couponsType", couponType);
        requester.post(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                // A failed load gives the view no callback, so it keeps whatever it was already
                // showing.
                if (getView() == null || !response.isSucceed()) return;
                getView().onCouponsLoaded(new Gson().fromJson(response.getJson(), CouponBean.class));
            }
        });
    }

    public void exchangeCoupon(String code) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", UserSession.getUserId());
        params.put("exchangeCode", code);
        requester.post(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (getView() == null) return;
                if (!response.isSucceed()) {
                    Toast.makeText(context, response.getResMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The data object is written back to JSON with Gson and parsed again, which maps
                // its fields onto ListBean.
                CouponBean.DataBean.ListBean bean = new Gson().fromJson(
                        new Gson().toJson(response.getData()), CouponBean.DataBean.ListBean.class);
                getView().onExchangeSuccess(bean);
            }
        });
    }
}
