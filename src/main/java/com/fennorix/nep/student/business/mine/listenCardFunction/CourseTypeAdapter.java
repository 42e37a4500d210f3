/*
 * Binds course types as a single-choice list: each row shows a name and a filled or empty circle
 * taken from the item's istrue flag. Tapping a row clears the flag on every other item, sets it on
 * the tapped one and redraws the list. The chosen id is cached in selectedCourseId so callers can
 * read the current choice through getSelectedCourseId.
 */
package com.fennorix.nep.student.business.mine.listenCardFunction;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.CourseTypeBean;

import java.util.List;

public class CourseTypeAdapter extends BaseListAdapter<CourseTypeBean> {
	private String selectedCourseId;

	public CourseTypeAdapter(Context context, List<CourseTypeBean> list,
							 int layout) {
		super(context, list, layout);
	}

	@Override
	public void bindView(final int position, ViewHolder view, CourseTypeBean data) {
        if(!TextUtils.isEmpty(data.getName())){
            view.setText(R.id.tv_item,data.getName());
        }

		if (data.istrue()) {
			view.findView(R.id.iv_item).setBackgroundResource(
					R.drawable.register_circle_pressed);
		} else {
			view.findView(R.id.iv_item).setBackgroundResource(
					R.drawable.register_circle_normal);
		}

		// Binding an item that is already selected also records its id, so a choice made before
		// any tap is still reported. The field stays null until such an item is bound or a row is
		// tapped.
		if(data.istrue()){
			selectedCourseId = data.getId();
		}

		view.getItemView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// For example, with three items and a tap on position 1, items 0 and 2 become
				// false, item 1 becomes true, and its id is kept.
				for (int x = 0; x < items.size(); x++) {
					if (x == position){
						items.get(x).setIstrue(true);
						selectedCourseId = items.get(x).getId();
					}else{
						items.get(x).setIstrue(false);
					}
				}
				notifyDataSetChanged();
			}
		});
	}

	public String getSelectedCourseId(){
		return selectedCourseId;
	}
}
