/*
 * Binds each MyZoneAccompanyTaskBean to a row of the given layout through CommonAdapter's
 * ViewHolder, setting three text views.
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import android.content.Context;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyZoneAccompanyTaskBean;

import java.util.List;

/**
 * One row per study task of the order: its title, requirement and when it was given.
 */
class TaskAdapter extends CommonAdapter<MyZoneAccompanyTaskBean> {

    TaskAdapter(MyZoneTaskFragment owner, Context context, List<MyZoneAccompanyTaskBean> items, int layoutRes) {
        super(context, items, layoutRes);
    }

    @Override
    public void bindView(int position, ViewHolder holder, MyZoneAccompanyTaskBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_content, item.getContent());
        // The raw createTime string is shown through RelativeTimeFormatter, not as sent.
        holder.setText(R.id.tv_time, RelativeTimeFormatter.formatDate(item.getCreateTime()));
    }
}
