/*
 * Dismisses the dialog, then finishes the held activity; nothing typed is saved or sent on this
 * path.
 */
package com.fennorix.nep.student.business.accompanystu.dynamicInfo.replaceDynamicFunction;

import android.content.DialogInterface;

/**
 * "Sure" in the leave dialog drops what was typed and closes the screen.
 */
class ConfirmExitListener implements DialogInterface.OnClickListener {

    private ReplaceDynamicActivity activity;

    ConfirmExitListener(ReplaceDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first means the dialog does not outlive the screen it belongs to.
        dialog.dismiss();
        activity.finish();
    }
}
