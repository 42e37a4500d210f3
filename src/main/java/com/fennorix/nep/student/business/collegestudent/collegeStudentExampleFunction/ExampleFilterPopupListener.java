/*
 * Ties DropDownPopup's show and dismiss callbacks to famTeacherArrow. Each callback plays one of
 * the activity's two prepared animations, so the arrow follows whether the popup is open.
 */
package com.fennorix.nep.student.business.collegestudent.collegeStudentExampleFunction;

import android.view.View;

import com.fennorix.nep.student.widget.DropDownPopup;

/**
 * The filter arrow turns up while the filter is open and back down when it closes.
 */
class ExampleFilterPopupListener implements DropDownPopup.PopupListener {

    private CollegeStudentExampleActivity activity;

    ExampleFilterPopupListener(CollegeStudentExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(View contentView) {
        // Plays the up animation when the popup opens.
        activity.famTeacherArrow.startAnimation(activity.arrowUpAnimation);
    }

    @Override
    public void onDismiss(View contentView) {
        // Plays the down animation when the popup closes.
        activity.famTeacherArrow.startAnimation(activity.arrowDownAnimation);
    }
}
