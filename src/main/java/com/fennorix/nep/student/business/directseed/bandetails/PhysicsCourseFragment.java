/*
 * Physics tab: uses its own layout, builds the shared list with course type 4, and loads subject
 * "10014" each time initData runs.
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import android.view.View;

import com.fennorix.nep.student.R;

public class PhysicsCourseFragment extends BaseCourseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_physics_course;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setupList(4);
    }

    @Override
    public void initData() {
        super.loadCourseList("10014");
    }
}
