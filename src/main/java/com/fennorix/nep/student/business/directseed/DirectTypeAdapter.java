/*
 * Renders the row of course-type tabs. The tab at `selectedIndex` is drawn in the highlight colour
 * with its bottom divider visible. Every other tab is black with the divider made invisible, so it
 * still takes up space.
 */
package com.fennorix.nep.student.business.directseed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.TextUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.DirectBean;

import java.util.ArrayList;

public class DirectTypeAdapter extends BaseListAdapter<DirectBean.DataEntity.TypeListEntity> {

    /**
     * Defaults to 0, so the first tab is highlighted until `setSelectedIndex` is called.
     */
    private int selectedIndex;

    public DirectTypeAdapter(Context context, ArrayList<DirectBean.DataEntity.TypeListEntity> items, int layoutRes) {
        super(context, items, layoutRes);
    }

    @Override
    public void bindView(final int position, ViewHolder holder, DirectBean.DataEntity.TypeListEntity item) {
        TextView courseName = holder.findView(R.id.coursename);
        if (!TextUtil.isAnyBlank(item.getTypeTitle())) {
            courseName.setText(item.getTypeTitle());
        } else {
            courseName.setText("");
        }
        if (selectedIndex == position) {
            courseName.setTextColor(context.getResources().getColor(R.color.text_fbb513));
            holder.setVisibility(R.id.bottom_divice, View.VISIBLE);
        } else {
            courseName.setTextColor(context.getResources().getColor(R.color.black));
            holder.setVisibility(R.id.bottom_divice, View.INVISIBLE);
        }
    }
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // Rebinds every row so the old tab loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }
}
