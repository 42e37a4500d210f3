/*
 * Shows short toasts through one cached Toast, so a new message replaces the current text instead
 * of queueing another.
 */
package com.fennorix.android.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Toast sharedToast = null;

    public static void showToast(Context context, String msg) {
        if (sharedToast == null) {
            // Built from the application context so the cache holds no Activity.
            sharedToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            sharedToast.setText(msg);
        }
        sharedToast.show();
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }
}
