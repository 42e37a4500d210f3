/*
 * Binds each FindReadBean to one item_find_read row. The adapter starts empty; the activity
 * supplies rows after loads.
 */
package com.fennorix.nep.student.business.collegestudent.findReadFunction;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.FindReadBean;

/**
 * One row per reading-companion course: title, tutor, school and major, price.
 */
class FindReadListAdapter extends CommonAdapter<FindReadBean> {

    FindReadListAdapter(FindReadActivity activity) {
        // The data list is null at first and filled later.
        super(activity, null, R.layout.item_find_read);
    }

    @Override
    public void bindView(int position, ViewHolder holder, FindReadBean item) {
        // Five fields are shown; courseId is not bound to the row.
        holder.setText(R.id.tv_course_name, item.getCourseTitle());
        holder.setText(R.id.tv_teacher_name, item.getName());
        holder.setText(R.id.tv_school, item.getSchool());
        holder.setText(R.id.tv_major, item.getMajor());
        holder.setText(R.id.tv_price, item.getPrice());
    }
}
