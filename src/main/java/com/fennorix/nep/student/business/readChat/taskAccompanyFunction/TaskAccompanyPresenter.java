/*
 * Presenter for the weekly task list. It creates its own TaskAccompanyModelImpl with itself as the
 * callback and forwards each model event to the TaskAccompanyView. loadTaskList starts a fetch,
 * and results, loading state, progress, week range and errors come back through the
 * TaskListCallback methods.
 */
package com.fennorix.nep.student.business.readChat.taskAccompanyFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;

import java.util.List;

/**
 * 任务项事件处理中心
 */
public class TaskAccompanyPresenter extends BasePresenter implements TaskListCallback {

    private TaskAccompanyModel model;
    private TaskAccompanyView view = null;

    public TaskAccompanyPresenter(Context context, TaskAccompanyView view) {
        super(view);
        this.view = view;
        // Passing this presenter lets the model's cast to TaskListCallback succeed.
        this.model = new TaskAccompanyModelImpl(context, this);
    }

    @Override
    public void hideLoading() {
        view.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int count, int current) {
        view.onProgress(count, current);
    }

    @Override
    public void onWeekRangeChanged(long start, long end) {
        view.setWeekRange(start, end);
    }

    @Override
    public void showLoading(String msg) {
        view.showLoadingDialog(msg);
    }

    /**
     * currentWeek is sent as the page number, so it must be an integer string.
     */
    public void loadTaskList(String currentWeek, String orderId) {
        model.loadTasks(currentWeek, orderId);
    }

    @Override
    public void onTasksLoaded(List tasks) {
        view.showTasks(tasks);
    }


    @Override
    public void showError(String msg) {
        view.showToastMessage(msg);
    }

    @Override
    public void onError(String error) {
        // Receives the response's day string and shows it as the date range.
        view.showDateRange(error);
    }
}
