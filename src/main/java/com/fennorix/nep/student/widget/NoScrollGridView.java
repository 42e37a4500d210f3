/*
 * A grid that measures to the full height of all its rows and never handles touches itself. By
 * default it intercepts every touch event, and because its onTouchEvent returns false, those
 * events are handed back to its parent instead of scrolling or selecting cells.
 * setIsIntercept(false) stops the interception, so cells get their own touches.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoScrollGridView extends GridView{

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean interceptTouch=true;
    public void setIsIntercept(boolean isIntercept){
    	this.interceptTouch=isIntercept;
    }
    @Override
    /**
    * 设置不滚动
    */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the rest of each gesture to onTouchEvent, which declines it.
        return interceptTouch;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits within MeasureSpec's size bits. With AT_MOST, the grid takes
        // as much height as its content needs.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
