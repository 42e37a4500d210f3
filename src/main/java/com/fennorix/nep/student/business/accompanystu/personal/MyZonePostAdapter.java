/*
 * Sets five text views per row from the topic bean; the create time is turned into relative text
 * by RelativeTimeFormatter and the reply count comes from getCountSize.
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import android.content.Context;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyZonePostBean;

import java.util.List;

/**
 * One row per topic of the user: its title, words, time, replies and likes.
 */
class MyZonePostAdapter extends CommonAdapter<MyZonePostBean> {

    /**
     * The owning fragment is not kept; only the context, items and layout reach the base adapter.
     */
    MyZonePostAdapter(MyZonePostFragment owner, Context context, List<MyZonePostBean> items, int layoutRes) {
        super(context, items, layoutRes);
    }

    @Override
    public void bindView(int position, ViewHolder holder, MyZonePostBean item) {
        holder.setText(R.id.tv_topic_name, item.getTopicName());
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_time, RelativeTimeFormatter.formatDate(item.getCreateTime()));
        holder.setText(R.id.tv_reply_count, item.getCountSize());
        holder.setText(R.id.tv_laud, item.getLauds());
    }
}
