/*
 * Posts a user id and an order id with the common parameters, reads five top-level fields of the
 * reply into a MyInfoBean and hands it to the view's showInfo. A failed reply only shows its
 * message as a toast and no info is shown.
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.nep.student.bean.MyInfoBean;

/**
 * Loads the student's zone summary within one reading-companion order.
 */
public class MyZoneAccompanyPresenter extends BasePresenter {

    /**
     * View receiving the summary or the toast.
     */
    private MyZoneAccompanyView<MyInfoBean> zoneView;

    public MyZoneAccompanyPresenter(Context context, MyZoneAccompanyView<MyInfoBean> view) {
        super(context, view);
        this.zoneView = view;
    }

    public void load(String userId, String orderId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", userId);
        // The order id goes out under the key "orderID", with capital ID, unlike the camel-case
        // userId.
        params.put("orderID", orderId);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(zoneView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    zoneView.showToastMessage(response.getResMsg());
                    return;
                }
                MyInfoBean info = new MyInfoBean();
                info.setName(response.getString("name"));
                info.setSchool(response.getString("school"));
                // "calss" is both the reply key and the bean's setter name; both must match as
                // written.
                info.setCalss(response.getString("calss"));
                info.setQuestionSum(response.getString("questionSum"));
                info.setTaskSum(response.getString("taskSum"));
                zoneView.showInfo(info);
            }
        });
    }
}
