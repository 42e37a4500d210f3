/*
 * Attached to the negative button of the leave dialog; it only dismisses the dialog, leaving the
 * activity and any typed task untouched.
 */
package com.fennorix.nep.student.business.accompanystu.addTaskFunction;

import android.content.DialogInterface;

/**
 * "Cancel" in the leave dialog closes the dialog and stays on the screen.
 */
class BackCancelListener implements DialogInterface.OnClickListener {

    private AddTaskActivity activity;

    BackCancelListener(AddTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
