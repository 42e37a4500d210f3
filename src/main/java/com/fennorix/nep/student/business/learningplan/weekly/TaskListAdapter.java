package com.fennorix.nep.student.business.learningplan.weekly;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.nep.student.business.learningplan.pandect.LearnPlanPandectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划任务的行：任务名、学习时段与是否完成（completionStatus "1"），点一行交给 ItemClickListener
 */
public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.RowHolder> {

    public interface ItemClickListener {
        void onItemClick(int index);
    }

    private final Context context;
    private final List<LearnPlanPandectBean.TaskListBean> tasks = new ArrayList<>();
    private ItemClickListener listener;

    public TaskListAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setTasks(List<LearnPlanPandectBean.TaskListBean> list) {
        tasks.clear();
        if (list != null) {
            tasks.addAll(list);
        }
        notifyDataSetChanged();
    }

    static String rowText(LearnPlanPandectBean.TaskListBean task) {
        String title = task.getItemTitle() == null ? "" : task.getItemTitle();
        String time = task.getStudyTimeDes() == null ? "" : task.getStudyTimeDes();
        return title + "  " + time + ("1".equals(task.getCompletionStatus()) ? "  已完成" : "");
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(text);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, final int position) {
        ((TextView) holder.itemView).setText(rowText(tasks.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
