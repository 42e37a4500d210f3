/*
 * Grid adapter for subject names that draws each item with the icon at the same position and
 * highlights the item at selectedIndex. Because selectedIndex is static, every instance shares the
 * same highlight.
 */
package com.fennorix.nep.student.business.review;

import android.content.Context;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;

import java.util.List;

public class SubjectGridAdapter extends BaseListAdapter<String> {
    /**
     * Only three icons exist, so the list must have at most three items or bindView throws
     * ArrayIndexOutOfBoundsException.
     */
    private int [] icons = new int[]{R.drawable.shu, R.drawable.phys,R.drawable.chem};
    /**
     * -1 highlights no item. Because the field is static, the value is shared by all instances and
     * outlives each one.
     */
    public static int selectedIndex=-1;
    public SubjectGridAdapter(Context context, List<String> items, int itemLayoutResId) {
        super(context, items, itemLayoutResId);
    }

    @Override
    public void bindView(final int position, ViewHolder holder, String item) {
        holder.setImageResource(R.id.iv_subject,icons[position]);
        holder.setText(R.id.tv_subject, items.get(position).toString());
        // The highlighted item gets color_f7f7f7 and every other item gets translucence.
        if (selectedIndex==position){
            holder.setTextColor(R.id.tv_subject, GlobalApplication.getContext().getResources().getColor(R.color.color_f7f7f7));
        }else {
            holder.setTextColor(R.id.tv_subject, GlobalApplication.getContext().getResources().getColor(R.color.translucence));
        }

    }
    /**
     * Does not refresh the grid, so the caller must call notifyDataSetChanged to redraw the
     * highlight.
     */
    public void setSelectedIndex(int index){
        selectedIndex = index;
    }
}
