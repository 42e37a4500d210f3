package com.fennorix.nep.student.business.learningplan.weekly;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.nep.student.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练营的天：每行一条连线（iv_line）与“第 N 天”
 */
public class DayAdapter extends RecyclerView.Adapter<DayAdapter.RowHolder> {
    private final Context context;
    private final List<TrainDetailsBean.DataBean.CampPlanBean> days = new ArrayList<>();
    private String currTime;

    public DayAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TrainDetailsBean.DataBean.CampPlanBean> list, String currTime) {
        this.currTime = currTime;
        days.clear();
        if (list != null) {
            days.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView line = new ImageView(context);
        line.setId(R.id.iv_line);
        TextView day = new TextView(context);
        row.addView(line);
        row.addView(day);
        return new RowHolder(row, day);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.day.setText("第 " + days.get(position).getIndex() + " 天");
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView day;

        RowHolder(View itemView, TextView day) {
            super(itemView);
            this.day = day;
        }
    }
}
