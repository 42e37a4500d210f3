/*
 * Base dialog fragment that, when created, stores its hosting activity in a public weak reference,
 * so subclasses can reach that context without keeping it alive.
 */
package com.fennorix.nep.student.common.video.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.lang.ref.WeakReference;

public class BaseDialogFragment extends DialogFragment {

    public WeakReference<Context> contextRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contextRef = new WeakReference<>(getActivity());
    }
}
