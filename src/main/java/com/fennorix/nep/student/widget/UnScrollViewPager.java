/*
 * ViewPager whose swipe paging stays off until setScrollable(true) is called. While it is
 * disabled, touches are neither intercepted from child views nor reported as consumed.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

public class UnScrollViewPager extends ViewPager {
    // 用来set为禁止滑动
    private boolean scrollable = false;
    private Context context;

    public UnScrollViewPager(Context context) {
        super(context);
        this.context = context;
        new Scroller(this.context);
    }

    public UnScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Not intercepting leaves touch events to the child views of the current page.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable) {
            return super.onTouchEvent(ev);
        } else {
            // super still receives the event, so the pager's internal touch state stays current,
            // but returning false tells the parent the event was not consumed.
            super.onTouchEvent(ev);
            return false;
        }
    }

    /**
     * 是否可以左右滑动,
     *
     * @param scrollable true表示可以左右滑动否则不能
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
