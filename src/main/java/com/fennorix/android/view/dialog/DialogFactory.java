/*
 * Builds a title-less dialog holding only a ProgressBar; the one-argument forms give a dialog that
 * back can cancel.
 */
package com.fennorix.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Builds the loading dialog that screens show while a request runs.
 */
public class DialogFactory {

    /**
     * 加载对话框，可按返回键取消
     */
    public static Dialog createLoadingDialog(Context context) {
        return createLoadingDialog(context, true);
    }

    /**
     * 加载对话框
     *
     * @param cancelable 是否可按返回键取消
     */
    public static Dialog createLoadingDialog(Context context, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        // Window features must be requested before setContentView, so this order is required.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(cancelable);
        // Taps outside never close it, even when back may.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static Dialog createDialog(Context context) {
        return createLoadingDialog(context);
    }
}
