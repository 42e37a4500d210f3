/*
 * Chinese tab: uses its own layout, builds the shared list with course type 2, and loads subject
 * "10010" each time initData runs.
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import android.view.View;

import com.fennorix.nep.student.R;

public class ChinaCourseFragment extends BaseCourseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_china_course;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setupList(2);
    }

    @Override
    public void initData() {
        super.loadCourseList("10010");
    }
}
