/*
 * Sets four text views per row from the question bean: the aqName title, the aqDetail words, the
 * create time as relative text from RelativeTimeFormatter, and the count from getQuestionNum.
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import android.content.Context;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyZoneQuestionBean;

import java.util.List;

/**
 * One row per question of the user: its title, words, time and answer count.
 */
class MyZoneQuestionAdapter extends CommonAdapter<MyZoneQuestionBean> {

    /**
     * The owning fragment is not kept; only the context, items and layout reach the base adapter.
     */
    MyZoneQuestionAdapter(MyZoneQuestionFragment owner, Context context, List<MyZoneQuestionBean> items, int layoutRes) {
        super(context, items, layoutRes);
    }

    @Override
    public void bindView(int position, ViewHolder holder, MyZoneQuestionBean item) {
        holder.setText(R.id.tv_title, item.getAqName());
        holder.setText(R.id.tv_content, item.getAqDetail());
        holder.setText(R.id.tv_time, RelativeTimeFormatter.formatDate(item.getCreateTime()));
        holder.setText(R.id.tv_answer_count, item.getQuestionNum());
    }
}
