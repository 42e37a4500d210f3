/*
 * Shows each filter option's toString() in a grid cell, and colours the one cell whose position
 * equals selectedPos differently from the rest.
 */
package com.fennorix.nep.student.business.coachclass.coachclasslist;

import android.content.Context;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;

import java.util.List;

public class CoachClassFilterAdapter extends BaseListAdapter{

	/**
	 * -1 matches no position, so nothing is highlighted until setSelectedPos is called.
	 */
	private int selectedPos=-1;//当前选中的位置
	
	public CoachClassFilterAdapter(Context context, List<?> list, int itemLayoutRes) {
		super(context, list, itemLayoutRes);
	}

	@Override
	public void bindView(final int position, ViewHolder holder, Object item) {
		
		holder.setText(R.id.gridview,items.get(position).toString());
		if (selectedPos == position) {
			holder.setTextColor(R.id.gridview,GlobalApplication.getContext().getResources().getColor(R.color.color_f7f7f7));
		} else {
			holder.setTextColor(R.id.gridview, GlobalApplication.getContext().getResources().getColor(R.color.translucence));
		}
	}

	/**
	 * Only stores the index; callers call notifyDataSetChanged so the grid repaints with the new
	 * colour.
	 */
	public void setSelectedPos(int selectedPos) {
		this.selectedPos = selectedPos;
	}
	
}
