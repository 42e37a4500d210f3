/*
 * English tab: uses its own layout, builds the shared list with course type 1, and loads subject
 * "10012" each time initData runs.
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import android.view.View;

import com.fennorix.nep.student.R;

public class EnglishCourseFragment extends BaseCourseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_english_course;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setupList(1);
    }

    @Override
    public void initData() {
        super.loadCourseList("10012");
    }
}
