/*
 * A TimerTask whose run executes on the timer's background thread. It hops to the UI thread before
 * touching ReportActivity's contentEdit, because views and the input method may only be handled
 * there.
 */
package com.fennorix.nep.student.business.accompanystu.personal.reportFunction;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Shortly after the report screen opens, puts the focus in its text field and opens the keyboard
 * there.
 */
class DelayedFocusTask extends TimerTask {

    private ReportActivity activity;

    DelayedFocusTask(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.contentEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService may return null; in that case the field still gets focus but no
                // keyboard is shown.
                if (imm != null) {
                    imm.showSoftInput(activity.contentEdit, 0);
                }
            }
        });
    }
}
