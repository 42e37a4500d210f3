/*
 * Binds each companion course to a list row by setting four text fields of the row layout from the
 * item's getters.
 */
package com.fennorix.nep.student.business.accompanystu.accompanyallfun;

import android.app.Activity;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.AllAccompany;

import java.util.List;

/**
 * One row per companion course: its title, subject, price and sales.
 */
class AccompanyAdapter extends CommonAdapter<AllAccompany> {

    AccompanyAdapter(Activity activity, AccompanyAllView<AllAccompany> view, List<AllAccompany> items, int layoutRes) {
        super(activity, items, layoutRes);
    }

    /**
     * The base adapter calls this for each visible row, with the item at that position.
     */
    @Override
    public void bindView(int position, ViewHolder holder, AllAccompany item) {
        // Price and sales are shown as the strings the server sent, with no formatting here.
        holder.setText(R.id.tv_course_title, item.getCourseTitle());
        holder.setText(R.id.tv_subject, item.getSubject());
        holder.setText(R.id.tv_price, item.getPrice());
        holder.setText(R.id.tv_sales, item.getSales());
    }
}
