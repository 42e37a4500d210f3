/*
 * Closes the dialog and then finishes the ResponsePostActivity that built it, which leaves the
 * reply screen without sending anything.
 */
package com.fennorix.nep.student.business.accompanystu.personal.postFunction;

import android.content.DialogInterface;

/**
 * "Sure" in the leave dialog drops what was typed and closes the screen.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {

    private ResponsePostActivity activity;

    ExitConfirmListener(ResponsePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the activity finishes, so it is not left on a closing
        // screen.
        dialog.dismiss();
        activity.finish();
    }
}
