/*
 * Makes the status bar translucent for the activity's window and adds the system status bar height
 * to the title view's top padding, so the title sits below the bar.
 */
package com.fennorix.nep.student.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Lets the screen draw under a translucent status bar and moves the given title view down by
 * the status bar's height so it stays readable.
 */
public class StatusBarHelper2 {

    public static void setTranslucentStatusBar(Activity activity, View titleView) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The flag is set even when there is no title view to pad.
        if (titleView == null) return;
        int height = 0;
        // Looks up the platform's status_bar_height dimen; an id of 0 means it was not found and
        // the padding grows by 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            height = activity.getResources().getDimensionPixelSize(id);
        }
        // Adds to the padding already there, so calling this twice for the same view pads it
        // twice.
        titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop() + height,
                titleView.getPaddingRight(), titleView.getPaddingBottom());
    }
}
