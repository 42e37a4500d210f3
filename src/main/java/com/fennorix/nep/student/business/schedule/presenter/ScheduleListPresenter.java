/*
 * Drives the schedule list screen. loadSchedule passes eight filter and paging strings to a
 * ListRequest, which receives this presenter as its HttpCallback. The presenter relays loading,
 * progress, error and list results to the ScheduleListView. The page count is not kept here: it is
 * written to a static field on ScheduleActivity, which that activity reads to decide when paging
 * stops.
 */
package com.fennorix.nep.student.business.schedule.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.nep.student.business.schedule.request.ListRequest;
import com.fennorix.nep.student.business.schedule.request.RequestTask;
import com.fennorix.nep.student.business.schedule.view.ScheduleActivity;
import com.fennorix.nep.student.business.schedule.view.ScheduleListView;

import java.util.List;

public class ScheduleListPresenter<T> extends BasePresenter implements HttpCallback {
    private RequestTask model;
    private  ScheduleListView listView;
    private  Context context;
    private Gson gson;

    public ScheduleListPresenter(Context context,  ScheduleListView view) {
        super( context, view);
        this.context = context;
        this.listView = view;
        this.gson = new Gson();
        this.model = new ListRequest(this);
    }

    @Override
    public void hideLoading() {
        listView.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int progress, int progressMax) {
         listView.onProgress(progress,progressMax);
    }

    /**
     * 设置页数
     * @param totalPagesObject
     */
    public void setTotalPages(Object totalPagesObject) {

        // Parses the value's toString, so both the string "3" and the Integer 3 give 3. A null
        // argument throws NullPointerException, and text such as "3.5" throws
        // NumberFormatException.
        ScheduleActivity.totalPages = Integer.parseInt(totalPagesObject.toString());

    }
    @Override
    public void showLoading(String msg) {
         listView.showLoadingDialog(msg);
    }


    /**
     * 请求课表列表
     */
    public void loadSchedule(String min, String max, String gradeId, String subjectId, String deployTypeCode, String pageIndex, String salesRange, String teacherArea) {
        // Arguments are forwarded in exactly the order received, so callers must match the
        // request's positional parameter order.
        model.execute(min, max, gradeId, subjectId, deployTypeCode, pageIndex, salesRange, teacherArea);
    }

    public void showItems(List<T> items) {
        listView. showItems(items);
    }

    @Override
    public void showError(String error) {
        listView.showToastMessage(error);

    }

    public void appendItems(List<T> oItems) {
        listView. appendItems(oItems);
    }
}
