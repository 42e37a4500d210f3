/*
 * Contract for showing a MessageBean to the user in a given context.
 */
package com.fennorix.nep.student.common.message;

import android.content.Context;

public interface Notifier {
    void showNotification(Context context, MessageBean messageBean);
}
