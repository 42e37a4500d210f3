/*
 * Grid or list adapter that labels each exercise with its 1-based number and marks it right or
 * wrong with an icon. An optional background resource, set through setBackgroundRes before the
 * views are bound, replaces the number label's background on every row. getCount treats a null
 * item list as empty.
 */
package com.fennorix.nep.student.business.theweekproblem.theweekproblemlist;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.ExercisesBean;

import java.util.List;

public class ProblemNumberAdapter extends BaseListAdapter<ExercisesBean> {
    /**
     * A value of -1 means no override, and the label keeps its layout background.
     */
    private int backgroundRes = -1;
    private Context context;

    public ProblemNumberAdapter(Context context, List<ExercisesBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    @Override
    public void bindView(int position, ViewHolder holder, ExercisesBean errorMostBean) {
        // Position 0 shows as "1", so the labels run from 1 to the item count.
        holder.setText(R.id.tv_them_num, (position + 1) + "");
        TextView textView = ((TextView) holder.findView(R.id.tv_them_num));
        if (backgroundRes != -1) {
            textView.setBackgroundResource(backgroundRes);
        }
        ImageView img = ((ImageView) holder.findView(R.id.img_correct));
        // "0" shows the error icon and "1" the correct icon. Any other value leaves the image as
        // it already is.
        if ("0".equals(errorMostBean.getIsRight())) {
            img.setImageResource(R.drawable.error_icon);
        } else if ("1".equals(errorMostBean.getIsRight())) {
            img.setImageResource(R.drawable.correct_icon);
        }
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    /**
     * Guards against a null list, so the adapter can be built before any data arrives.
     */
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }
}
