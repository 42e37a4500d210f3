package com.fennorix.nep.student.common.touch.listener;

import android.view.View;

/**
 * A OnTouchListener extended by some interception control capabilities.
 */
public interface TouchInterceptListener extends View.OnTouchListener {
    boolean isInterceptEnabled();
}
