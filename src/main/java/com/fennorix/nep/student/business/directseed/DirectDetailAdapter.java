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

    private SectionClickListener clickListener;

    public DirectDetailAdapter(Context paramContext, List<DirectDetailBean.DataEntity.RelationTbCourseEntity.ListEntity> paramList, int paramInt) {
        super(paramContext, paramList, paramInt);
    }

    @Override
    public void bindView(final int paramInt, ViewHolder paramViewHolder, final DirectDetailBean.DataEntity.RelationTbCourseEntity.ListEntity item) {
        Button toLearning = paramViewHolder.findView(R.id.to_learning);
        if (!TextUtil.isAnyBlank(item.getCourseTitle())) {
            paramViewHolder.setText(R.id.tv_title, item.getCourseTitle());
        } else {
            paramViewHolder.setText(R.id.tv_title, "");
        }

        if (!TextUtil.isAnyBlank(item.getClassStartTime() + "")) {
            long startTime = Long.parseLong(item.getClassStartTime());
            Date date = new Date(startTime);
            long time = Long.parseLong(UserSession.getServiceTime());
            long endTime = startTime + Long.parseLong(item.getDuration()) * 60 * 1000;
            if (time < startTime) {
                paramViewHolder.setText(R.id.tv_start_time, DateUtils.formatDateWithPatternSafe(date, "") + "");
                paramViewHolder.setVisibility(R.id.layout_to_learning, View.GONE);
                paramViewHolder.setVisibility(R.id.layout_play, View.VISIBLE);
                paramViewHolder.setVisibility(R.id.tv_start_time, View.VISIBLE);
                paramViewHolder.setVisibility(R.id.img_play, View.GONE);

            } else if (time >= startTime && time <= endTime) {//立即播放
                paramViewHolder.setVisibility(R.id.layout_to_learning, View.VISIBLE);
                paramViewHolder.setVisibility(R.id.tv_start_time, View.GONE);
                paramViewHolder.setVisibility(R.id.img_play, View.GONE);
            } else {//回放
                paramViewHolder.setText(R.id.tv_start_time, DateUtils.formatDateWithPatternSafe(date, ""));
                paramViewHolder.setVisibility(R.id.layout_to_learning, View.GONE);
                paramViewHolder.setVisibility(R.id.layout_play, View.VISIBLE);
                paramViewHolder.setVisibility(R.id.tv_start_time, View.VISIBLE);
                paramViewHolder.setVisibility(R.id.img_play, View.VISIBLE);
            }

        }
        paramViewHolder.findView(R.id.to_learning).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSelected(item);
                }
            }
        });

        paramViewHolder.findView(R.id.img_play).setOnClickListener(new View.OnClickListener() {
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
