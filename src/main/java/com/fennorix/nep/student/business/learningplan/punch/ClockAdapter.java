/*
 * Shows today's study summary with one text row per category. Each row lists item names with their
 * durations converted from seconds to whole minutes. setData copies the given list, so later
 * changes to the caller's list appear only after another setData.
 */
package com.fennorix.nep.student.business.learningplan.punch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.nep.student.bean.ClockStudyNormalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日学习的各类内容：每行一类，列出其中每条的名称与分钟数（秒数向上取整）；没有类名的行（列表开头的空行）不显示内容
 */
public class ClockAdapter extends RecyclerView.Adapter<ClockAdapter.RowHolder> {
    private final Context context;
    private final List<ClockStudyNormalBean> items = new ArrayList<>();

    public ClockAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list leaves the adapter empty.
     */
    public void setData(List<ClockStudyNormalBean> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Static, so the text can be built without a view.
     */
    static String rowText(ClockStudyNormalBean bean) {
        // A row with an empty typeName renders as empty text, even if it has data.
        if (TextUtils.isEmpty(bean.getTypeName())) {
            return "";
        }
        StringBuilder text = new StringBuilder(bean.getTypeName());
        if (bean.getDatas() != null) {
            for (ClockStudyNormalBean.DatasBean data : bean.getDatas()) {
                // Duration is read as whole seconds, and non-numeric text throws
                // NumberFormatException. Rounding is up: 61 s gives 1 + 1 = 2 minutes, 120 s gives
                // 2, and 0 s gives 0.
                long seconds = Long.parseLong(data.getDuration());
                text.append('\n').append(data.getName()).append("  ")
                        .append(seconds / 60 + (seconds % 60 > 0 ? 1 : 0)).append("分钟");
            }
        }
        return text.toString();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(text);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        ((TextView) holder.itemView).setText(rowText(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
