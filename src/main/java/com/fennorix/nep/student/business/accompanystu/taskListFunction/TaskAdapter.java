/*
 * Binds each TaskBean built by TaskListPresenter to a row, copying five text fields straight from
 * the bean with no formatting.
 */
package com.fennorix.nep.student.business.accompanystu.taskListFunction;

import android.app.Activity;
import android.content.Context;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.TaskBean;

import java.util.List;

/**
 * One row per task of the week: its day, date, title, requirement and when it was given.
 */
class TaskAdapter extends CommonAdapter<TaskBean> {

    TaskAdapter(Activity activity, TaskListView<TaskBean> view, List<TaskBean> items, int layoutRes) {
        super(activity, items, layoutRes);
    }

    @Override
    public void bindView(int position, ViewHolder holder, TaskBean item) {
        // Week and date are shown exactly as the server sent them in each row.
        holder.setText(R.id.tv_task_list_week, item.getWeek());
        holder.setText(R.id.tv_task_list_date, item.getDate());
        holder.setText(R.id.tv_task_list_title, item.getTitle());
        // The requirement line shows the task's content field.
        holder.setText(R.id.tv_task_list_require, item.getContent());
        // The issue line shows the task's createTime unformatted.
        holder.setText(R.id.tv_task_list_issue, item.getCreateTime());
    }
}
