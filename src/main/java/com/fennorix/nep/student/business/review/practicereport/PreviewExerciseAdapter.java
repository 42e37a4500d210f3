/*
 * Binds each preview exercise to a numbered cell of the answer grid, showing its question position
 * on a green-edged circle when isRight is "1" and on a red-edged circle otherwise. getCount
 * returns 0 for a null list, so the grid renders empty rather than failing.
 */
package com.fennorix.nep.student.business.review.practicereport;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.PreviewExerciseBean;

import java.util.List;

public class PreviewExerciseAdapter extends BaseListAdapter<PreviewExerciseBean> {

	private Context context;

	public PreviewExerciseAdapter(Context context, List<PreviewExerciseBean> list, int layoutId) {
		super(context, list, layoutId);
		this.context = context;
	}

	@Override
	public void bindView(int position, ViewHolder holder, PreviewExerciseBean entity) {
		TextView textView = holder.findView(R.id.tv_number);
		// Appending a string makes setText receive text, so the int position is not read as a
		// string resource id.
		textView.setText(entity.getQuestionPostion() + "");
		if ("1".equals(entity.getIsRight())) {
			textView.setBackgroundResource(R.drawable.circle_light_green_bian);
			textView.setTextColor(Color.parseColor(""));
		} else {
			textView.setBackgroundResource(R.drawable.circle_light_red_bian);
			textView.setTextColor(Color.parseColor(""));
		}
	}
	@Override
	public int getCount() {
		// items is the list held by BaseListAdapter; a null list counts as zero rows.
		if (items == null) {
			return 0;
		} else {
			return items.size();
		}
	}
}
