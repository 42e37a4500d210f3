/*
 * Shows short toasts through one static Toast that is reused for every call. Later calls only
 * replace its text, so the context from the first call is kept.
 */
package com.fennorix.nep.student.common.video.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast = null;

    public static void show(Context context, String content) {
        if (null != toast) {
            toast.setText(content);
        } else {
            toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
