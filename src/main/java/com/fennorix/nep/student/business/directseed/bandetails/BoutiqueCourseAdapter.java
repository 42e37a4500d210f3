/*
 * Reuses CourseAdapter's row binding and adds paging, so each page is appended to the shared list
 * instead of replacing it. One flag, fixed at construction, shows or hides the sign-up button on
 * every bound row.
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import android.view.View;

import com.fennorix.nep.student.bean.CourseItemBean;

import java.util.List;

/**
 * Boutique course rows, appended page by page; showSignUp hides the sign-up button when false.
 */
public class BoutiqueCourseAdapter extends CourseAdapter {

    private final boolean showSignUp;

    public BoutiqueCourseAdapter(boolean showSignUp) {
        // Passes no context, which works because the parent inflates rows from the parent view's
        // context.
        super(0, null);
        this.showSignUp = showSignUp;
    }

    public void addData(List<CourseItemBean.CourseListBean> more) {
        if (more != null) {
            // A null page is ignored; the page is appended to the very list setData stored, so the
            // caller's list grows too.
            data.addAll(more);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.signUpText.setVisibility(showSignUp ? View.VISIBLE : View.GONE);
    }
}
