/*
 * Lists today's live courses and shows whether each is playing now by comparing its start and end
 * times, in milliseconds, with the server time from UserSession. A playing course shows the
 * animated indicator; any other shows its formatted start time instead. Row taps go, with the
 * item, to an optional OnCourseClickListener set after construction.
 */
package com.fennorix.nep.student.business.directseed.directhome;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.DateUtils;
import com.fennorix.nep.student.widget.MusicPlayIndicator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TodayLiveAdapter extends RecyclerView.Adapter{

    private LayoutInflater inflater;
    private List<DirectBean.DataBean.TodayLiveCourseBean> items;
    /**
     * Null until setClickListener is called, and taps are ignored until then.
     */
    private OnCourseClickListener clickListener;

    public TodayLiveAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public TodayLiveViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View item = inflater.inflate(R.layout.item_direct_today, parent, false);
        return new TodayLiveViewHolder(item);
    }

    /**
     * Can be set or replaced at any time, since the listener is read when a row is tapped, not
     * when it is bound.
     */
    public void setClickListener(OnCourseClickListener listener) {
        this.clickListener = listener;
    }

    public void bindViewHolder(TodayLiveViewHolder holder, final int position) {
        DirectBean.DataBean.TodayLiveCourseBean item = items.get(position);
        holder.typeView.setText(item.getTypeTitle());
        holder.titleView.setText(item.getCourseTitle());
        //判断是否是播放中的
        if (!TextUtils.isEmpty(item.getClassStartTime()) && !TextUtils.isEmpty(item.getClassEndTime())) {
            long startTime = Long.parseLong(item.getClassStartTime());//毫秒
            long endTime = Long.parseLong(item.getClassEndTime());//毫秒
            long currentTime = Long.parseLong(UserSession.getServiceTime());
            // The window is half-open: with start 1000 and end 2000 the course shows as playing at
            // 1500, and at 2000 it shows its start time.
            if (currentTime >= startTime && currentTime < endTime) {
                holder.notPlayView.setVisibility(View.GONE);
                holder.startPlayIndicator.setVisibility(View.VISIBLE);
            } else {
                // The Date is set to the start time, not the current time, so the label shows when
                // the course begins.
                Date now = new Date();
                now.setTime(startTime);
                String time = DateUtils.formatDateWithPatternSafe(now, "");
                holder.notPlayView.setText(time);
                holder.notPlayView.setVisibility(View.VISIBLE);
                holder.startPlayIndicator.setVisibility(View.GONE);
            }
        }

        // Each bind installs a new listener holding the position; the item is read from the
        // current list when the row is clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onCourseClick(items.get(position));
            }
        });

    }

    /**
     * Replaces the list reference and redraws every row; null gives zero rows.
     */
    public void setItems(List<DirectBean.DataBean.TodayLiveCourseBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TodayLiveViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnCourseClickListener{
        void onCourseClick(DirectBean.DataBean.TodayLiveCourseBean bean);
    }

    class TodayLiveViewHolder extends RecyclerView.ViewHolder{

        private TextView titleView;
        private TextView typeView;
        private TextView notPlayView;
        private MusicPlayIndicator startPlayIndicator;

        public TodayLiveViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_courseTitle);
            typeView = (TextView) view.findViewById(R.id.tv_typeTitle);
            notPlayView = (TextView) view.findViewById(R.id.not_play);
            startPlayIndicator = (MusicPlayIndicator) view.findViewById(R.id.start_play);
        }
    }
}
