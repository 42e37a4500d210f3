/*
 * A horizontal ProgressBar that calls a completion listener from setProgress whenever the shown
 * progress reaches the maximum, and also stores a separate integer that is only set and read back.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 横向进度条：记录当前分值（currentProgress），显示的进度到达最大值时通知 OnCompleteListener
 */
public class MyProgressBar extends ProgressBar {
    /**
     * Not tied to the shown progress; setting it neither draws nor triggers completion.
     */
    private int currentProgress;
    private OnCompleteListener completeListener;

    public interface OnCompleteListener {
        void onComplete();
    }

    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        // Passing the horizontal style attribute gives a bar rather than a spinner when built from
        // code or XML.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setCompleteListener(OnCompleteListener listener) {
        this.completeListener = listener;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Fires on every call at or above the maximum, not once; with max 100, setProgress(100)
        // twice calls onComplete twice.
        if (progress >= getMax() && completeListener != null) {
            completeListener.onComplete();
        }
    }
}
