/*
 * Hides the soft keyboard through ActivityUtil whenever the course title field loses focus;
 * gaining focus does nothing, so the keyboard opens in the usual way.
 */
package com.fennorix.nep.student.business.accompanystu.createCourseFunction;

import android.view.View;

import com.fennorix.android.util.ActivityUtil;

/**
 * Leaving the field closes the keyboard.
 */
class CourseTitleFocusListener implements View.OnFocusChangeListener {

    private CreateCourseActivity activity;

    CourseTitleFocusListener(CreateCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            ActivityUtil.hideSoftInput(activity);
        }
    }
}
