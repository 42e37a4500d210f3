/*
 * Binds one lesson row of a course's detail list. It compares the lesson's start time and duration
 * with the server time held in `UserSession` to pick one of three states: not yet started, live
 * now, or finished. The chosen state decides which views are visible. The "to learning" button and
 * the play icon both report the row's item to a `SectionClickListener` set by the host.
 */
package com.fennorix.nep.student.business.directseed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.DirectDetailBean;
import com.fennorix.nep.student.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class DirectDetailAdapter extends BaseListAdapter<DirectDetailBean.DataEntity.RelationTbCourseEntity.ListEntity> {

    /**
     * Stays null until `setClickListener` is called; clicks before then are ignored.
     */
    private SectionClickListener clickListener;

    public DirectDetailAdapter(Context context, List<DirectDetailBean.DataEntity.RelationTbCourseEntity.ListEntity> items, int layoutRes) {
        super(context, items, layoutRes);
    }

    @Override
    public void bindView(final int position, ViewHolder holder, final DirectDetailBean.DataEntity.RelationTbCourseEntity.ListEntity item) {
        Button toLearning = holder.findView(R.id.to_learning);
        if (!TextUtil.isAnyBlank(item.getCourseTitle())) {
            holder.setText(R.id.tv_title, item.getCourseTitle());
        } else {
            holder.setText(R.id.tv_title, "");
        }

        // The start and server times are epoch milliseconds and the duration is in minutes. Each
        // must parse as a long, or parseLong throws.
        if (!TextUtil.isAnyBlank(item.getClassStartTime() + "")) {
            long startTime = Long.parseLong(item.getClassStartTime());
            Date date = new Date(startTime);
            long time = Long.parseLong(UserSession.getServiceTime());
            // Example: start 1,000,000 with duration 45 gives end 1,000,000 + 45*60*1000 =
            // 3,700,000.
            long endTime = startTime + Long.parseLong(item.getDuration()) * 60 * 1000;
            // Before the start, only the start time shows, with no play icon and no join button.
            if (time < startTime) {
                holder.setText(R.id.tv_start_time, DateUtils.formatDateWithPatternSafe(date, "") + "");
                holder.setVisibility(R.id.layout_to_learning, View.GONE);
                holder.setVisibility(R.id.layout_play, View.VISIBLE);
                holder.setVisibility(R.id.tv_start_time, View.VISIBLE);
                holder.setVisibility(R.id.img_play, View.GONE);

            } else if (time >= startTime && time <= endTime) {//立即播放
                holder.setVisibility(R.id.layout_to_learning, View.VISIBLE);
                holder.setVisibility(R.id.tv_start_time, View.GONE);
                holder.setVisibility(R.id.img_play, View.GONE);
            } else {//回放
                holder.setText(R.id.tv_start_time, DateUtils.formatDateWithPatternSafe(date, ""));
                holder.setVisibility(R.id.layout_to_learning, View.GONE);
                holder.setVisibility(R.id.layout_play, View.VISIBLE);
                holder.setVisibility(R.id.tv_start_time, View.VISIBLE);
                holder.setVisibility(R.id.img_play, View.VISIBLE);
            }

        }
        // Both tap targets report the same item, so the listener can't tell join from replay
        // except by checking the time again.
        holder.findView(R.id.to_learning).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSelected(item);
                }
            }
        });

        holder.findView(R.id.img_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSelected(item);
                }
            }
        });

    }

    public void setClickListener(SectionClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
