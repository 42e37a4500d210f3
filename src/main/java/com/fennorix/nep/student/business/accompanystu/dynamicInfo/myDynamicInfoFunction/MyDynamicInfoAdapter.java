/*
 * Binds each status to a row by setting four text views: the author's name, the create time turned
 * into relative text by RelativeTimeFormatter, the content and the like count. It reads nothing
 * but the bound item.
 */
package com.fennorix.nep.student.business.accompanystu.dynamicInfo.myDynamicInfoFunction;

import android.app.Activity;
import android.content.Context;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.RelativeTimeFormatter;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyDynamicInfoBean;

import java.util.List;

/**
 * One row per status: who wrote it, when, what, and how many likes it has. The own, a member's
 * and a college student's status lists all show their rows with it.
 */
public class MyDynamicInfoAdapter extends CommonAdapter<MyDynamicInfoBean> {

    /**
     * The activity argument is not kept; only the context, items and layout reach the base
     * adapter.
     */
    public MyDynamicInfoAdapter(Activity activity, Context context, List<MyDynamicInfoBean> items, int layoutRes) {
        super(context, items, layoutRes);
    }

    @Override
    public void bindView(int position, ViewHolder holder, MyDynamicInfoBean item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_time, RelativeTimeFormatter.formatDate(item.getCreateTime()));
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_laud, item.getLaud());
    }
}
