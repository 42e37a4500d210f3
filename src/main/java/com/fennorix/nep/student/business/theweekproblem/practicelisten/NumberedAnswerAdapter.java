/*
 * Shows each string item as a numbered row, writing it into the number view and clearing the
 * answer view on every bind so a recycled row never keeps an old answer; getCount treats a null
 * list as empty.
 */
package com.fennorix.nep.student.business.theweekproblem.practicelisten;

import android.content.Context;

import com.fennorix.android.adapter.BaseListAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;

import java.util.List;

public class NumberedAnswerAdapter extends BaseListAdapter<String> {

    private Context context;
    public NumberedAnswerAdapter(Context context, List<String> items, int layoutId) {
        super(context, items, layoutId);
        this.context = context;
    }

    @Override
    public void bindView(int position, ViewHolder holder, String s) {
        holder.setText(R.id.tv_number, s);
        holder.setText(R.id.tv_answer,"");
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }
}
