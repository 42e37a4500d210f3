/*
 * WebView that, whenever its content scrolls vertically, asks its parents to stop intercepting
 * touch events so the inner page keeps the gesture.
 */
package com.fennorix.nep.student.business.speakhomework.speakhomeworkdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyIntroduceWebView extends WebView{


    public MyIntroduceWebView(Context context) {
        super(context);
    }

    public MyIntroduceWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyIntroduceWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Only the vertical offset is compared, so a horizontal-only change counts as no movement
        // and releases the parents again.
        int dt = Math.abs(t - oldt);
        if (dt > 0) {
            requestDisallowInterceptTouchEvent(true);
        } else {
            requestDisallowInterceptTouchEvent(false);
        }
    }

}
