/*
 * Binds each string in the list to one row, putting the item into tv_number and the fixed text "空"
 * into tv_answer, so no answer text from the list is ever shown.
 */
package com.fennorix.nep.student.business.review.practice;

import android.content.Context;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;

import java.util.List;

/**
 * 填空题
 */
public class BlankAnswerAdapter extends BaseListAdapter<String> {

    public BlankAnswerAdapter(Context context, List<String> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(int position, ViewHolder holder, String item) {
        holder.setText(R.id.tv_number, item);
        holder.setText(R.id.tv_answer, "空");
    }

    @Override
    public int getCount() {
    	// A null list yields zero rows instead of a NullPointerException.
    	return items==null?0:items.size();
    }
}
