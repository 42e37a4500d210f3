/*
 * Binds each booked companionship to a row with three text views: the course title, the student's
 * name and the student's school. Rows get no click handling here.
 */
package com.fennorix.nep.student.business.accompanystu.myAccompanyListFunction;

import android.app.Activity;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MyAccompanyListBean;

import java.util.List;

/**
 * The booked-companionship list's adapter (the screen names it so): one row per companionship,
 * with the course, the student and the student's school.
 */
class PopupItemClickListener extends CommonAdapter<MyAccompanyListBean> {

    /**
     * Only the activity, as context, and the items and layout go to the base adapter; the view
     * argument is not kept.
     */
    PopupItemClickListener(Activity activity, MyReadView<MyAccompanyListBean> view, List<MyAccompanyListBean> items, int layoutRes) {
        super(activity, items, layoutRes);
    }

    @Override
    public void bindView(int position, ViewHolder holder, MyAccompanyListBean item) {
        holder.setText(R.id.tv_course_title, item.getCourseTitle());
        holder.setText(R.id.tv_student_name, item.getStudentName());
        holder.setText(R.id.tv_student_school, item.getStudentSchool());
    }
}
