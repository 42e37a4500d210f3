/*
 * Closes the dialog it is attached to and does nothing else, so the reply screen stays open with
 * whatever was already typed.
 */
package com.fennorix.nep.student.business.accompanystu.personal.postFunction;

import android.content.DialogInterface;

/**
 * "Cancel" in the leave dialog closes the dialog and stays on the screen.
 */
class ExitCancelListener implements DialogInterface.OnClickListener {

    private ResponsePostActivity activity;

    ExitCancelListener(ResponsePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
