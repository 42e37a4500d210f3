/*
 * List adapter that fills one row per past practice entry. It shows a shortened time text and
 * switches a "finished" tag on or off from the entry's isFinished flag. trimDate cuts a fixed
 * five-character slice out of the middle of the content string.
 */
package com.fennorix.nep.student.business.theweekproblem.theweekproblemlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.WeekHistoryBean;

import java.util.List;

public class ProblemHistoryAdapter extends BaseListAdapter<WeekHistoryBean.DataEntity.ListEntity> {

    public ProblemHistoryAdapter(Context context, List<WeekHistoryBean.DataEntity.ListEntity> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindView(int position, ViewHolder holder, WeekHistoryBean.DataEntity.ListEntity listBean) {

        // An empty or null content leaves the row's time text as the layout or a recycled row set
        // it.
        if (!TextUtils.isEmpty(listBean.getContent())) {
            holder.setText(R.id.tv_time_des, trimDate(listBean.getContent()));
        }
        // The tag is set in both branches because rows are recycled. Only "1" shows it, and any
        // other value, null included, hides it.
        if ("1".equals(listBean.getIsFinished())) {
            holder.findView(R.id.img_over_tag).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.img_over_tag).setVisibility(View.GONE);
        }

    }

    /**
     * Keeps characters 0 to 11 and everything from index 17 on, so it drops indexes 12 to 16. A
     * 20-character input comes back as 15 characters. The content needs at least 17 characters, or
     * substring throws.
     */
    private String trimDate(String content) {
        String str1 = content.substring(0, 12);
        String str2 = content.substring(17, content.length());
        return str1 + str2;
    }
}
