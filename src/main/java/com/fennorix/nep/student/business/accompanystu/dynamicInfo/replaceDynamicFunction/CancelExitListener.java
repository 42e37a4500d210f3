/*
 * Dismisses only the dialog it was clicked in and does nothing to the activity, so the screen and
 * what was typed remain as they were.
 */
package com.fennorix.nep.student.business.accompanystu.dynamicInfo.replaceDynamicFunction;

import android.content.DialogInterface;

/**
 * "Cancel" in the leave dialog closes the dialog and stays on the screen.
 */
class CancelExitListener implements DialogInterface.OnClickListener {

    private ReplaceDynamicActivity activity;

    CancelExitListener(ReplaceDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
