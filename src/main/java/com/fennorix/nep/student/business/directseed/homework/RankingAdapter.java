/*
 * Lists the ranking entries of a homework report, one row per BanReportBean ranking entry, showing
 * rank, user name and correct rate.
 */
package com.fennorix.nep.student.business.directseed.homework;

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
 * The ranking of a homework: rank, name and correct rate.
 */
public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.Holder> {

    /**
     * Starts empty, so no rows show before setData. setData replaces the list by reference instead
     * of copying it.
     */
    private List<BanReportBean.DataBean.RankingBean> data = new ArrayList<>();

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setData(List<BanReportBean.DataBean.RankingBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BanReportBean.DataBean.RankingBean bean = data.get(position);
        holder.rankText.setText(bean.getRank());
        holder.nameText.setText(bean.getUserName());
        // The rate is shown as received with a percent sign appended, so 85 displays as "85%".
        holder.rateText.setText(bean.getCorrectRate() + "%");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView rankText, nameText, rateText;

        Holder(View itemView) {
            super(itemView);
            rankText = (TextView) itemView.findViewById(R.id.tv_rank);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            rateText = (TextView) itemView.findViewById(R.id.tv_rate);
        }
    }
}
