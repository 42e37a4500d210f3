/*
 * Sits between the summary screen and SummaryModelImpl. It builds the model with itself as the
 * callback, forwards load requests to it, and relays loading, progress, error and result callbacks
 * to the matching view methods. The view passed in must be a SummaryView, since it is cast to one.
 */
package com.fennorix.nep.student.business.readChat.summaryFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.BaseView;

import java.util.List;

public class SummaryPresenter extends BasePresenter implements
        SummaryListCallback {
    private SummaryView view;
    private SummaryModel model;

    public SummaryPresenter(Context context, BaseView view) {
        super(context, view);
        this.view = (SummaryView) view;
        model = new SummaryModelImpl(context, this);
    }

    @Override
    public void hideLoading() {
        view.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int total, int count) {
        view.onProgress(total, count);
    }

    @Override
    public void showLoading(String msg) {
        view.showLoadingDialog(msg);
    }

    @Override
    public void showError(String error) {
        view.showToastMessage(error);
    }

    /**
     * The raw List is passed through unchanged to showSummaries.
     */
    @Override
    public void onSummariesLoaded(List summaries) {
        view.showSummaries(summaries);
    }

    public void loadSummaries(String orderId,String collegeUserId) {
        model.loadSummaries(orderId, collegeUserId);
    }
}
