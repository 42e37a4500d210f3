/*
 * Shows a report's questions as a grid of numbered cells. The number is the cell's 1-based
 * position, not an id from the data. A cell is selected when its question's isTrue is "1", so the
 * layout's selected state marks right answers. A tap reports the position to the
 * OnItemClickListener, if one is set.
 */
package com.fennorix.nep.student.business.directseed.homework;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.BanReportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer sheet of a report: one numbered cell per question, marked right or wrong.
 */
public class TopicGridAdapter extends RecyclerView.Adapter<TopicGridAdapter.Holder> {

    /**
     * Receives the 0-based position of the tapped cell, which is the same index as in the list
     * given to setData.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private List<BanReportBean.DataBean.ReportBean.TopicsBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public TopicGridAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<BanReportBean.DataBean.ReportBean.TopicsBean> data) {
        // Stores the caller's list by reference and redraws all cells.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_topic_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Position 0 shows "1", so the numbering follows list order.
        holder.numText.setText(String.valueOf(position + 1));
        // Any isTrue other than "1", including null, leaves the cell unselected.
        holder.numText.setSelected("1".equals(data.get(position).getIsTrue()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView numText;

        Holder(View itemView) {
            super(itemView);
            numText = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
