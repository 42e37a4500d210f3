/*
 * A ScrollView that sums absolute finger movement along each axis from ACTION_DOWN on and declines
 * to intercept a move while the horizontal total is larger, leaving the gesture to a child that
 * scrolls sideways; otherwise ScrollView's own interception decides.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 竖直滚动视图：横向滑动多于竖向时不拦截，交给内部的横向控件
 */
public class ScrollViewExtend extends ScrollView {
    private float xDistance, yDistance, lastX, lastY;

    public ScrollViewExtend(Context context) {
        super(context);
    }

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Totals start again with every new gesture.
                xDistance = yDistance = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Distances add up over the gesture, so one small wobble does not switch
                // direction; moves of (10, 3) then (8, 2) total 18 across and 5 down, and the
                // gesture stays with the child.
                xDistance += Math.abs(curX - lastX);
                yDistance += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                if (xDistance > yDistance) {
                    return false;
                }
                break;
            default:
                break;
        }
        // Once ScrollView decides to intercept, this method is no longer called for the rest of
        // the gesture.
        return super.onInterceptTouchEvent(ev);
    }
}
