/*
 * Presenter for task detail that builds its own TaskDetailModelImpl with itself as the callback.
 * It passes loading state, progress, errors and the loaded detail to the TaskDetailView.
 */
package com.fennorix.nep.student.business.readChat.taskDetailProgressFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.BaseView;

public class TaskDetailPresenter extends BasePresenter implements TaskDetailCallback {
    private Context context;
    private TaskDetailView view=null;
    private TaskDetailModel model;
    public TaskDetailPresenter(Context context, BaseView view) {
        super(context, view);
        this.context=context;
        // The view must implement TaskDetailView, or this cast throws ClassCastException.
        this.view= (TaskDetailView) view;
        this.model=new TaskDetailModelImpl(context,this);
    }

    @Override
    public void hideLoading() {
        view.cancelLoadingDialog();
    }

    @Override
    public void updateProgress(int count, int current) {
        view.onProgress(count,current);
    }

    /**
     * Receives the bean as Object because the callback type is raw; the view's generic type
     * decides how it is treated.
     */
    @Override
    public void onDetailLoaded(Object o) {
        view.showTaskDetail(o);
    }

    @Override
    public void showLoading(String msg) {
        view.showLoadingDialog(msg);
    }

    @Override
    public void showError(String msg) {
        view.showToastMessage(msg);
    }

    public void loadTaskDetail(String taskId) {
        model.loadTaskDetail(taskId);
    }
}
