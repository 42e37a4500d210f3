/*
 * Binds each FamousBean of the model-student list to one item_college_student_example row. The
 * adapter starts with no data; rows are supplied later through CommonAdapter.
 */
package com.fennorix.nep.student.business.collegestudent.collegeStudentExampleFunction;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.FamousBean;

/**
 * One row per model college student: name, university and major.
 */
class ExampleAdapter extends CommonAdapter<FamousBean> {

    ExampleAdapter(CollegeStudentExampleActivity activity) {
        // The data list starts as null until the activity hands over loaded rows.
        super(activity, null, R.layout.item_college_student_example);
    }

    @Override
    public void bindView(int position, ViewHolder holder, FamousBean item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_school, item.getSchool());
        holder.setText(R.id.tv_major, item.getMajor());
    }
}
