/*
 * Keeps at most one ContentDialog open. show cancels the current dialog if it is showing, builds a
 * new one from the layout id, and sends confirm and cancel clicks to the DialogCallback before
 * cancelling. The callback is read at click time, so setCallback works before or after show.
 */
package com.fennorix.nep.student.widget.dialog;

import android.content.Context;

public class DialogManager {

    private ContentDialog contentDialog;
    private DialogCallback callback;

    public interface DialogCallback {
        void onPositive();

        void onNegative();
    }

    /**
     * Must run before the new build in show, because ContentDialog.cancel clears the shared static
     * fields. Cancelling after the build would wipe the new dialog's buttons and listeners.
     */
    private void dismissCurrent() {
        if (contentDialog != null && contentDialog.isShowing()) {
            contentDialog.cancel();
        }
    }

    public void show(Context context, int resId) {
        dismissCurrent();
        contentDialog = new ContentDialog.Builder().build(context, resId);
        contentDialog.setConfirmListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                if (callback != null) {
                    callback.onPositive();
                }
                contentDialog.cancel();
            }
        });
        contentDialog.setCancelListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                if (callback != null) {
                    callback.onNegative();
                }
                contentDialog.cancel();
            }
        });
        // The close image only cancels; neither callback method is told.
        contentDialog.setCloseListener(new ContentDialog.ActionListener() {
            @Override
            public void onClick() {
                contentDialog.cancel();
            }
        });
        contentDialog.show();
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }


}
