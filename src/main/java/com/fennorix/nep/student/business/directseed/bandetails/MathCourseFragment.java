/*
 * Maths tab: uses its own layout, builds the shared list with course type 0, and loads subject
 * "10011" each time initData runs.
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import android.view.View;

import com.fennorix.nep.student.R;

public class MathCourseFragment extends BaseCourseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_math_course;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setupList(0);
    }

    @Override
    public void initData() {
        super.loadCourseList("10011");
    }
}
