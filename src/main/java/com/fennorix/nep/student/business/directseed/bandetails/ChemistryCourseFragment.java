/*
 * Chemistry tab: uses its own layout, builds the shared list with course type 3, and loads subject
 * "10015" each time initData runs.
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import android.view.View;

import com.fennorix.nep.student.R;

public class ChemistryCourseFragment extends BaseCourseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chemistry_course;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setupList(3);
    }

    @Override
    public void initData() {
        super.loadCourseList("10015");
    }
}
