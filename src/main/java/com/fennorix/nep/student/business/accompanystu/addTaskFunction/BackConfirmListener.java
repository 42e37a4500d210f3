/*
 * Attached to the positive button of the leave dialog: it dismisses first and then finishes the
 * activity, so the dialog is gone before its host window closes.
 */
package com.fennorix.nep.student.business.accompanystu.addTaskFunction;

import android.content.DialogInterface;

/**
 * "Sure" in the leave dialog drops the task and closes the screen.
 */
class BackConfirmListener implements DialogInterface.OnClickListener {

    private AddTaskActivity activity;

    BackConfirmListener(AddTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
