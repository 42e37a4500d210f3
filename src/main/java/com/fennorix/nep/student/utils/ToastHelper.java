/*
 * Shows a toast right away and returns it so the caller can keep or cancel it; showToast needs no
 * ToastHelper instance.
 */
package com.fennorix.nep.student.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper extends Toast {

    protected ToastHelper() {
        super(null);
    }

    public static Toast showToast(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
        return toast;
    }
}
