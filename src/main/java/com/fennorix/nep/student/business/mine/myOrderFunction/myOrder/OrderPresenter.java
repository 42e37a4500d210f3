/*
 * Sits between the fragment and OrderModel. It passes load requests to a model created with itself
 * as the callback. It turns each callback event into a view call: a loading dialog, progress, a
 * toast, or a first or extra page.
 */
package com.fennorix.nep.student.business.mine.myOrderFunction.myOrder;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.BaseView;

import java.util.List;

public class OrderPresenter extends BasePresenter implements OrderCallback {
    private OrderLoader model;
    private OrderView orderView;

    public OrderPresenter(Context context, BaseView view) {
        super(context, view);
        // The view must also be an OrderView, or this cast throws ClassCastException.
        this.orderView = (OrderView) view;
        this.model = new OrderModel(context, this);
    }
    @Override
    public void hideLoading() {
        orderView.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int progress, int currentBytes) {
        orderView.onProgress(progress, currentBytes);
    }

    void loadOrders(int pageIndex, int loadTouchType, String queryType) {
        model.loadOrders(pageIndex, loadTouchType, queryType);
    }

    @Override
    public void showLoading(String message) {
        orderView.showLoadingDialog(message);
    }

    @Override
    public void onOrdersLoaded(List orders) {
        orderView.showOrders(orders);
    }

    @Override
    public void showError(String message) {
        orderView.showToastMessage(message);
    }

    @Override
    public void onMoreOrdersLoaded(List orders) {
        orderView.showMoreOrders(orders);
    }
}
