/*
 * Dialog button handler that only dismisses the leave prompt, leaving the report screen and its
 * typed text as they are.
 */
package com.fennorix.nep.student.business.accompanystu.personal.reportFunction;

import android.content.DialogInterface;

/**
 * "Cancel" in the leave dialog closes the dialog and stays on the screen.
 */
class CancelExitListener implements DialogInterface.OnClickListener {

    private ReportActivity activity;

    CancelExitListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
