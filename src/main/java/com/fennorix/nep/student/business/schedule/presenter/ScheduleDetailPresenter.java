/*
 * Connects a schedule-detail screen to a DetailRequest. loadDetail hands an id to the request.
 * Because the presenter is also the HttpCallback given to that request, its loading, progress and
 * error hooks forward straight to the ScheduleDetailView, and showDetail passes a loaded bean to
 * the view.
 */
package com.fennorix.nep.student.business.schedule.presenter;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.nep.student.business.schedule.request.DetailRequest;
import com.fennorix.nep.student.business.schedule.bean.ScheduleDetailBean;
import com.fennorix.nep.student.business.schedule.view.ScheduleDetailView;

public class ScheduleDetailPresenter extends BasePresenter implements HttpCallback {


    private  DetailRequest model;
    /**
     * Kept next to the view given to BasePresenter so that the detail-specific methods can be
     * called without a cast.
     */
    private ScheduleDetailView detailView;

    public ScheduleDetailPresenter( Context context, ScheduleDetailView view) {
        super( context, view);
        this.detailView = view;
        // Built once, with this presenter as its callback, so it exists before any loadDetail
        // call.
        this.model = new DetailRequest(this);
    }


    @Override
    public void hideLoading() {
         detailView.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int progress, int progressMax) {
            detailView.onProgress(progress,progressMax);
    }

    /**
     * 显示讲座详情
     */
    public void showDetail(ScheduleDetailBean bean) {

        detailView.showDetail(bean);

    }

    @Override
    public void showLoading(String msg) {
         detailView.showLoadingDialog(msg);
    }

    @Override
    public void showError(String error) {
        detailView.showToastMessage(error);
    }

    /**
     * 获取讲座详情
     */
    public void loadDetail(String id) {
        model.execute(id);
    }
}
