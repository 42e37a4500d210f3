/*
 * Adapter for subject rows that pairs each name with an icon by position and colours the selected
 * subject's text differently.
 */
package com.fennorix.nep.student.business.review;

import android.content.Context;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;

import java.util.List;

public class SubjectAdapter extends BaseListAdapter<String> {
    /**
     * Icons are picked by row index, so the list can hold at most three entries; a fourth row
     * would throw ArrayIndexOutOfBoundsException.
     */
    private int[] iconIds={R.drawable.shu,R.drawable.chin,R.drawable.eng};
    /**
     * Static, so every instance shares the same selection and it survives recreating the adapter;
     * -1 selects nothing.
     */
    public static  int selectedPosition = -1;

    public SubjectAdapter(Context context, List<String> list, int layoutId) {
        super(context, list, layoutId);
    }
    @Override
    public void bindView(int pos, ViewHolder holder, String item) {
        holder.setImageResource(R.id.iv_subject,iconIds[pos]);
        holder.setText(R.id.tv_subject,items.get(pos).toString());
        if (selectedPosition == pos) {
            holder.setTextColor(R.id.tv_subject, GlobalApplication.getContext().getResources().getColor(R.color.color_f7f7f7));
        } else {
            holder.setTextColor(R.id.tv_subject, GlobalApplication.getContext().getResources().getColor(R.color.translucence));
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
