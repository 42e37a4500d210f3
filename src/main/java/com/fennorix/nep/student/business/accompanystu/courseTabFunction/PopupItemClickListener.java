/*
 * The tapped row's position is not used: any tap dismisses the activity's popupWindow, and the
 * null check covers a window that was never created.
 */
package com.fennorix.nep.student.business.accompanystu.courseTabFunction;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row of the course menu closes the menu.
 */
class PopupItemClickListener implements AdapterView.OnItemClickListener {

    private CourseTabActivity activity;

    PopupItemClickListener(CourseTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
    }
}
