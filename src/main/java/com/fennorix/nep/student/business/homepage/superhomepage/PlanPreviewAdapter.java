/*
 * Lists the tasks of a study plan, one inflated item_home_plan_task row per entry showing its
 * resource name, study time text and study duration text. setData replaces the whole list and
 * redraws every row; a tap on a row sends its position to the PlanTaskListener, whose other
 * callbacks this adapter never calls.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.learningplan.NewPlanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The tasks of a study plan on the ZZ home page (name, time and duration of each). With a
 * PlanTaskListener set, a tap reports the task's position.
 */
public class PlanPreviewAdapter extends RecyclerView.Adapter<PlanPreviewAdapter.Holder> {

    private final Context context;
    /**
     * Starts empty so getItemCount works before the first setData.
     */
    private List<NewPlanBean.DataBean.UserPlanListBean> data = new ArrayList<>();
    private PlanTaskListener listener;

    public PlanPreviewAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(PlanTaskListener listener) {
        this.listener = listener;
    }

    /**
     * Null becomes an empty list, keeping data non-null for getItemCount and onBindViewHolder; a
     * non-null list is kept by reference, not copied.
     */
    public void setData(List<NewPlanBean.DataBean.UserPlanListBean> data) {
        this.data = data == null ? new ArrayList<NewPlanBean.DataBean.UserPlanListBean>() : data;
        // A full refresh, because the new list may differ everywhere; no per-item change events
        // are sent.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_home_plan_task, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        NewPlanBean.DataBean.UserPlanListBean item = data.get(position);
        holder.nameText.setText(item.getResourceName());
        holder.timeText.setText(item.getStudyTimeDes());
        holder.durationText.setText(item.getStudyDurationDes());
        // Rebound on each bind so a recycled row reports the position it now shows; with no
        // listener the tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onPlanItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the three text views of one row.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView timeText;
        TextView durationText;

        Holder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            durationText = (TextView) itemView.findViewById(R.id.tv_duration);
        }
    }
}
