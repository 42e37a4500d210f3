/*
 * Lists clock-in records as text rows and passes clicks to an AdvertisementClickListener. setData
 * replaces the list and addData appends a page, and both store hasMore. The "load more" row is a
 * record without clock data that the caller puts at the end of the list; the adapter adds no row
 * of its own.
 */
package com.fennorix.nep.student.business.learningplan.punch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.android.util.DateUtil;
import com.fennorix.nep.student.bean.ClockSpaceListDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 打卡空间的打卡记录：每行为打卡时间、录音时长与赞数，点一行交给 onItemClick；
 * 还有下一页时末尾一行（没有打卡数据的空记录）为“加载更多”，点它交给 onLoadMore
 */
public class ClockSpaceAdapter extends RecyclerView.Adapter<ClockSpaceAdapter.RowHolder> {

    public interface AdvertisementClickListener {
        void onItemClick(int position);

        void onLoadMore();
    }

    private final Context context;
    /**
     * getList returns this list itself, so changes made by callers appear at the next notify.
     */
    private final List<ClockSpaceListDataBean> items = new ArrayList<>();
    /**
     * Set by the most recent setData or addData.
     */
    private boolean hasMore;
    private String userId;
    private AdvertisementClickListener listener;

    public ClockSpaceAdapter(Context context) {
        this.context = context;
    }

    public void setAdvertisementClickListener(AdvertisementClickListener listener) {
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<ClockSpaceListDataBean> getList() {
        return items;
    }

    public void setData(List<ClockSpaceListDataBean> list, boolean hasMore) {
        items.clear();
        addData(list, hasMore);
    }

    /**
     * hasMore is overwritten even when the list is null, so addData(null, false) turns off "load
     * more" without adding rows.
     */
    public void addData(List<ClockSpaceListDataBean> list, boolean hasMore) {
        this.hasMore = hasMore;
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Any record without clockData renders as "加载更多", wherever it sits. The clock date is read as
     * epoch milliseconds, and an empty date leaves the date blank. The duration is shown as
     * received.
     */
    static String rowText(ClockSpaceListDataBean bean) {
        ClockSpaceListDataBean.ClockDataBean data = bean.getClockData();
        if (data == null) {
            return "加载更多";
        }
        String date = TextUtils.isEmpty(data.getClockDate()) ? "" : DateUtil.formatDate(Long.parseLong(data.getClockDate()), "yyyy.MM.dd HH:mm");
        return date + "  " + data.getDuration() + "秒  " + data.getLikeNumber() + "赞";
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(text);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, final int position) {
        final ClockSpaceListDataBean bean = items.get(position);
        ((TextView) holder.itemView).setText(rowText(bean));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener is set.
                if (listener == null) {
                    return;
                }
                // onLoadMore fires only when the record has no clock data, more pages exist, and
                // the row is last. Every other click, including a placeholder that is not last or
                // appears when hasMore is false, goes to onItemClick.
                if (bean.getClockData() == null && hasMore && position == items.size() - 1) {
                    listener.onLoadMore();
                } else {
                    listener.onItemClick(position);
                }
            }
        });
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
