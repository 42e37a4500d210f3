/*
 * Links BuyDDView to BuyDDRequest for loading plans and submitting an order. loadBuyList parses a
 * successful response into BuyDDBean with Gson, checks only the first entry and hands the bean to
 * onDataLoaded, while a failure shows the server message. submitBuy wraps its arguments in
 * BuyParams and passes the whole successful Response to onPayInfo; otherwise it calls
 * onSubmitFailed. Both requests show a loading dialog in start, hide it in stop, and route stopFor
 * responses to ResponseHandler. Each call to the view is first guarded by a view check, so
 * callbacks that arrive after detach do nothing.
 */
package com.fennorix.nep.student.business.directseed.buy;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.BuyDDBean;
import com.fennorix.nep.student.business.weekpass.buyzz.BuyZzModel.BuyParams;
import com.fennorix.nep.student.utils.ResponseHandler;

import java.util.List;

/**
 * @ClassName: com.fennorix.nep.student.business.directseed.buy.BuyDDPresenter
 */
public class BuyDDPresenter extends BasePresenter<BuyDDView> {

    /**
     * One request object per presenter, shared by both calls.
     */
    private BuyDDRequest request = new BuyDDRequest();

    private Gson gson = new Gson();
    private Context context;


    /**
     * The context is used only for ResponseHandler in stopFor.
     */
    public BuyDDPresenter(Context context) {
        this.context = context;
    }

    public void loadBuyList() {
        //首先执行网络请求方法
        request.loadBuyList(new Controller<Response>() {
            @Override
            public void start() {
                showLoading("");
            }

            @Override
            //成功回调
            public void startFor(Response rawResponse) {
                // A null response gets a generic toast and no data callback.
                if (rawResponse != null) {
                    if (!rawResponse.isSucceed()) {
                        showToast(rawResponse.getResMsg());
                    } else {
                        BuyDDBean ddBean = gson.fromJson(rawResponse.getJson(), BuyDDBean.class);
                        if (getView() != null) {
                            // Resets every flag and checks entry 0, which is the entry the
                            // activity preselects; an empty list leaves nothing checked.
                            if (ddBean != null && ddBean.getData() != null && ddBean.getData().getList() != null){
                                List<BuyDDBean.DataEntity.ListEntity> list = ddBean.getData().getList();
                                for (BuyDDBean.DataEntity.ListEntity entity : list){
                                    entity.setIsChecked(false);
                                }
                                if (list.size() > 0)
                                list.get(0).setIsChecked(true);
                            }
                            // Reached even when the bean or its data is null; the view copes with
                            // both cases.
                            getView().onDataLoaded(ddBean);
                        }
                    }
                } else {
                    showToast("");
                }
            }

            @Override
            public void stop() {
                hideLoading();
            }

            @Override
            public void stopFor(Response rawResponse) {
                ResponseHandler.handleResponse(context, rawResponse);
            }
        });
    }

    public void showLoading(String msg) {
        if (getView() != null) {
            getView().showLoadingDialog(msg);
        }
    }

    /**
     * The activity passes payType as times and "1" as page.
     */
    public void submitBuy(String userId, String times, String page) {
        BuyParams buyParams = new BuyParams(userId, times, page);

        if (request != null) {
            //执行网络请求
            request.submitBuy(buyParams, new Controller<Response>() {
                @Override
                public void start() {
                    //开始回调里执行显示dialog
                    if (isViewAttached()) {
                        getView().showLoadingDialog("");
                    }
                }

                @Override
                //具体回调
                public void startFor(Response rawResponse) {
                    //成功回调
                    if (isViewAttached()) {
                        // Success hands the raw response to the view, which reads the payment
                        // fields from it.
                        if (rawResponse.isSucceed()) {
                            rawResponse.getData();
                            getView().onPayInfo(rawResponse);
                        } else {
                            // onSubmitFailed re-enables the commit button before the server
                            // message is shown.
                            getView().onSubmitFailed();
                            getView().showToastMessage(rawResponse.getResMsg());
                        }
                    }
                }

                @Override
                public void stop() {
                    //结束回调里执行隐藏dialog
                    if (isViewAttached()) {
                        getView().cancelLoadingDialog();
                    }
                }

                @Override
                public void stopFor(Response rawResponse) {
                    // Responses delivered through stopFor go to the shared ResponseHandler instead
                    // of the view.
                    ResponseHandler.handleResponse(context, rawResponse);
                }
            });
        }
    }

    public void showToast(String msg) {
        if (getView() != null) {
            getView().showToastMessage(msg);
        }
    }

    public void hideLoading() {
        if (getView() != null) {
            getView().cancelLoadingDialog();
        }

    }
}
