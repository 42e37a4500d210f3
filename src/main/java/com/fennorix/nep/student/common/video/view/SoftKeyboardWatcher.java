/*
 * Recomputes the keyboard state on every layout pass of the given view's tree and reports only
 * changes between shown and hidden. Both the height and the visible frame are measured on the root
 * view, not on the view passed in.
 */
package com.fennorix.nep.student.common.video.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出与收起：根视图可见区域比整体高度少出一截（超过四分之一）时认为键盘已弹出
 */
public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private SoftKeyboardListener listener;
    private boolean keyboardShown;

    public interface SoftKeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    public SoftKeyboardWatcher(View view) {
        this.rootView = view.getRootView();
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setSoftKeyboardListener(SoftKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getHeight();
        // Example: root height 1920 and visible bottom 1100 give 820, which is above 1920 / 4 =
        // 480, so the keyboard counts as shown.
        int keyboardHeight = screenHeight - visible.bottom;
        // A root not yet laid out has height 0 and counts as hidden.
        boolean shown = screenHeight > 0 && keyboardHeight > screenHeight / 4;
        if (shown != keyboardShown) {
            // The state is stored even with no listener, so a change that happened before
            // setSoftKeyboardListener is never reported later.
            keyboardShown = shown;
            if (listener != null) {
                if (shown) {
                    listener.onKeyboardShown(keyboardHeight);
                } else {
                    listener.onKeyboardHidden();
                }
            }
        }
    }
}
