/*
 * Connects OrderDetailsView to the loader. The loader is given this presenter as its callback, so
 * parsed orders and the HttpCallback hooks for loading, errors and progress each come back here
 * and pass straight to the matching view method.
 */
package com.fennorix.nep.student.business.courseforme.courseonetoonedetails;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.nep.student.bean.OrderDetailsBean;

/**
 * 订单详情页面处理
 */
public class OrderDetailsPresenter extends BasePresenter implements OrderDetailsCallback {

    private OrderDetailsView view;
    private OrderDetailsLoader loader;

    public OrderDetailsPresenter(Context context, OrderDetailsView view) {
        super(context, view);
        this.view = view;
        // Passing this as the callback is what satisfies the loader's cast to
        // OrderDetailsCallback.
        loader = new OrderDetailsLoaderImpl(context, this);
    }

    @Override
    public void onOrderDetailsLoaded(OrderDetailsBean orderDetails) {
        // Passes the bean through unchanged, including null, which the view ignores.
        view.showOrderDetails(orderDetails);
    }

    public void loadOrder(String orderId) {
        // Each call starts a new request; the activity calls it once at startup and again after a
        // successful adjustment.
        loader.loadOrderDetails(orderId);
    }

    @Override
    public void showLoading(String msg) {
        view.showLoadingDialog(msg);
    }

    @Override
    public void hideLoading() {
        view.cancelLoadingDialog();
    }

    @Override
    public void showError(String msg) {
        view.showToastMessage(msg);
    }

    @Override
    public void updateProgress(int bytesWritten, int totalSize) {
        view.onProgress(bytesWritten, totalSize);
    }
}
