/*
 * Requests a ticket when the user confirms the authorisation page and hands the parsed
 * AccreditBean, or null, to the view. A Controller wraps the view callbacks and is given to a
 * CachedResponseHandler keyed by the url and the params' text. That handler's saveResponse calls
 * controller.startFor, which parses a successful reply and reports anything else as null. stopFor
 * passes a reply to ResponseHandler together with the stored context.
 */
package com.fennorix.nep.student.business.pageandlogin.login;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.AccreditBean;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;
import com.fennorix.nep.student.utils.ResponseHandler;

/**
 * 授权页面的Presenter: 点击确认后获取票据, 交给 AccreditView.onTicketLoaded
 */
public class AccreditPresenter extends BasePresenter<AccreditView> {

    private Context context;
    private BaseHttpRequest request;

    public AccreditPresenter(Context context) {
        this.context = context;
        // BaseHttpRequest is used through an empty anonymous subclass, which gives this presenter
        // a post method without a request class of its own.
        request = new BaseHttpRequest() {
        };
    }

    public void onEnterClick() {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        final String url = ApiRequestHelper.getRequestUrl("");
        final Controller<Response> controller = new Controller<Response>() {
            @Override
            public void start() {
            }

            @Override
            public void startFor(Response response) {
                if (getView() == null) {
                    return;
                }
                // A null reply is treated like a failed one, so the view receives null in both
                // cases.
                if (response != null && response.isSucceed()) {
                    getView().onTicketLoaded(new Gson().fromJson(response.getJson(), AccreditBean.class));
                } else {
                    getView().onTicketLoaded(null);
                }
            }

            @Override
            public void stop() {
            }

            @Override
            public void stopFor(Response response) {
                ResponseHandler.handleResponse(context, response);
            }
        };
        // The cache key joins the url and the params text with "?", so two requests with the same
        // params share one entry.
        request.post(url, params, new CachedResponseHandler(controller, url + "?" + params) {
            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }
        });
    }
}
