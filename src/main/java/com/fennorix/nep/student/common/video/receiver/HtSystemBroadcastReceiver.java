/*
 * Forwards every broadcast this receiver gets, unchanged, to the listener given at construction;
 * with a null listener, intents are dropped.
 */
package com.fennorix.nep.student.common.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HtSystemBroadcastReceiver extends BroadcastReceiver {
    private ReceiverListener listener;

    public HtSystemBroadcastReceiver(ReceiverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null)
            listener.onIntent(intent);
    }

    public interface ReceiverListener{
        public void onIntent(Intent intent);
    }
}
