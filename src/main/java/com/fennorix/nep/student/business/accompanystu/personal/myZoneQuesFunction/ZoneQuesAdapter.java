/*
 * Binds each MyZoneAccompanyBean to a row of the given layout through CommonAdapter's ViewHolder:
 * title, content, a formatted time and the answer count.
 */
package com.fennorix.nep.student.business.accompanystu.personal.myZoneQuesFunction;

import android.content.Context;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyZoneAccompanyBean;

import java.util.List;

/**
 * One row per question of the order: its title, words, time and answer count.
 */
class ZoneQuesAdapter extends CommonAdapter<MyZoneAccompanyBean> {

    ZoneQuesAdapter(MyZoneQuesFragment owner, Context context, List<MyZoneAccompanyBean> items, int layoutRes) {
        super(context, items, layoutRes);
    }

    @Override
    public void bindView(int position, ViewHolder holder, MyZoneAccompanyBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_content, item.getContent());
        // createTime is shown through RelativeTimeFormatter, not in its raw form.
        holder.setText(R.id.tv_time, RelativeTimeFormatter.formatDate(item.getCreateTime()));
        // The answer count is the raw ansNum string, with no parsing or formatting.
        holder.setText(R.id.tv_answer_count, item.getAnsNum());
    }
}
