/*
 * Binds a list of newbie tasks to item_newbie_task rows and turns taps on each row's status button
 * into listener calls. The adapter keeps its own copy of the tasks, which setData replaces as a
 * whole. It also keeps a loading flag that the owner switches on and off around a claim request.
 * Each bind captures the row's position and status in a new click listener, so a tap reports the
 * position the row had when it was last bound.
 */
package com.fennorix.nep.student.business.newbietask;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.NewbieTaskBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Newbie task rows: name, what to do, what it gives, and one button by task status:
 * "0" to do (a tap opens the task), "1" done (a tap claims the reward), "2" claimed (no tap).
 * While a claim is running (setLoading(true)) the buttons take no taps.
 */
public class NewbieTaskAdapter extends RecyclerView.Adapter<NewbieTaskAdapter.TaskHolder> {

    public interface NewbieTaskItemClickListener {
        void onTaskClick(int position);

        /**
         * Called for a finished task whose reward can be claimed. onTaskClick covers every other
         * tappable status.
         */
        void onTaskSelected(int position);
    }

    private final Context context;
    /**
     * A private list that setData copies items into, so later changes to the caller's list are not
     * shown until setData runs again.
     */
    private final List<NewbieTaskBean.DataEntity.TaskListEntity> tasks = new ArrayList<>();
    private NewbieTaskItemClickListener listener;
    private boolean loading;

    public NewbieTaskAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(NewbieTaskItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<NewbieTaskBean.DataEntity.TaskListEntity> data) {
        tasks.clear();
        if (data != null) tasks.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Only gates taps and does not redraw rows, so the buttons look the same while a claim runs.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskHolder(LayoutInflater.from(context).inflate(R.layout.item_newbie_task, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskHolder holder, final int position) {
        NewbieTaskBean.DataEntity.TaskListEntity task = tasks.get(position);
        holder.nameView.setText(task.getTaskName());
        holder.introView.setText(task.getTaskIntroduction());
        holder.rewardView.setText(task.getRewardIntroduction());
        // Any status other than "1" or "2", including null, shows the to-do text and is treated as
        // a task to open.
        final String status = task.getTaskStatus();
        if ("1".equals(status)) {
            holder.statusView.setText(R.string.newbie_task_claim);
        } else if ("2".equals(status)) {
            holder.statusView.setText(R.string.newbie_task_claimed);
        } else {
            holder.statusView.setText(R.string.newbie_task_todo);
        }
        // A new listener is set on every bind, replacing the one left from the row's previous
        // task.
        holder.statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped while no listener is set or while a claim is in progress.
                if (listener == null || loading) return;
                if ("1".equals(status)) {
                    listener.onTaskSelected(position);
                } else if (!"2".equals(status)) {
                    listener.onTaskClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    static class TaskHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView introView;
        final TextView rewardView;
        final TextView statusView;

        TaskHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_task_name);
            introView = (TextView) itemView.findViewById(R.id.tv_task_intro);
            rewardView = (TextView) itemView.findViewById(R.id.tv_task_reward);
            statusView = (TextView) itemView.findViewById(R.id.tv_task_status);
        }
    }
}
