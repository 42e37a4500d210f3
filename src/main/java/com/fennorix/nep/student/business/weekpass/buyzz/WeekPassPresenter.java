/*
 * Drives the purchase screen with two requests. loadOpenClassmates posts through a caching handler
 * and shows the parsed classmates. createOrder sends a buy request through BuyZzModel and reports
 * either the created order or a failure. Both reach the screen through Controller callbacks whose
 * view calls are guarded by isViewAttached, so replies that arrive after the screen detaches are
 * dropped.
 */
package com.fennorix.nep.student.business.weekpass.buyzz;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.BuyOpenClassmateBean;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;
import com.fennorix.nep.student.utils.ResponseHandler;

/**
 * 购买周周通（原生页）：加载已开通的同学，下单（结果给出微信支付参数）
 */
public class WeekPassPresenter extends BasePresenter<OpenClassmateView<BuyOpenClassmateBean>> {

    private final Context context;
    private final BuyZzModel model = new BuyZzModel();
    /**
     * An empty anonymous subclass, so BaseHttpRequest is used here with no overrides.
     */
    private final BaseHttpRequest request = new BaseHttpRequest() {
    };

    public WeekPassPresenter(Context context) {
        this.context = context;
    }

    public void loadOpenClassmates() {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        String url = ApiRequestHelper.getRequestUrl("");
        // Only startFor and stop act: startFor shows the classmates on a successful reply, and
        // stop tells the view the request is done.
        final Controller<Response> callback = new Controller<Response>() {
            @Override
            public void start() {
            }

            @Override
            public void startFor(Response response) {
                if (isViewAttached() && response.isSucceed()) {
                    getView().showOpenClassmates(new Gson().fromJson(response.getJson(), BuyOpenClassmateBean.class));
                }
            }

            @Override
            public void stop() {
                if (isViewAttached()) {
                    getView().onRequestFinished();
                }
            }

            @Override
            public void stopFor(Response response) {
            }
        };
        // The cache key joins the url with the string form of the params; saveResponse is
        // overridden to run the handler's own saving first and then feed the same response to
        // startFor.
        request.post(url, params, new CachedResponseHandler(callback, url + params) {
            @Override
            public void saveResponse(Response response) {
                super.saveResponse(response);
                callback.startFor(response);
            }
        });
    }

    /**
     * userId, type and num are passed unchanged in a BuyZzModel.BuyParams.
     */
    public void createOrder(String userId, String type, String num) {
        model.postBuyRequest(new BuyZzModel.BuyParams(userId, type, num), new Controller<Response>() {
            @Override
            public void start() {
                if (isViewAttached()) {
                    getView().showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response response) {
                if (isViewAttached()) {
                    if (response.isSucceed()) {
                        getView().onOrderCreated(response);
                    } else {
                        // On failure the view first gets onOrderFailed, then a toast with the
                        // reply's resMsg.
                        getView().onOrderFailed();
                        getView().showToastMessage(response.getResMsg());
                    }
                }
            }

            @Override
            public void stop() {
                // This undoes what start did: the loading dialog shown there is cancelled here,
                // and then the view is told the request finished.
                if (isViewAttached()) {
                    getView().cancelLoadingDialog();
                    getView().onRequestFinished();
                }
            }

            @Override
            public void stopFor(Response response) {
                // Unlike the other steps, this one ignores whether a view is attached and passes
                // the response, with the stored context, to ResponseHandler.
                ResponseHandler.handleResponse(context, response);
            }
        });
    }
}
