/*
 * WebView that, on every scroll, switches whether its ancestors may intercept touch events, so
 * that an enclosing scroll container does not take over vertical scrolling of the page.
 */
package com.fennorix.nep.student.business.schedule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MyWebView extends WebView {

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyWebView(Context context) {
		super(context);
	}
	@Override   
    protected void onScrollChanged(int l, int t, int oldl, int oldt) { 
         // Only the vertical offset is compared. Any change in t, such as 120 to 150, blocks
         // parents from intercepting; a purely horizontal scroll or no movement allows it again.
         if( Math.abs(t-oldt)>0){  
             requestDisallowInterceptTouchEvent(true);
         }else{  
            requestDisallowInterceptTouchEvent(false);
         }  
    }  
	
    @Override   
    public boolean onTouchEvent(MotionEvent ev) {  
        // Adds nothing to WebView's own touch handling.
        return super.onTouchEvent(ev);  
    } 
}
