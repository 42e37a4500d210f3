/*
 * A ListView that measures to the full height of its rows and stops its parent from intercepting
 * touches while it is scrolling.
 */
package com.fennorix.nep.student.business.coachclass.coachclassdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {
    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // AT_MOST with a huge bound lets every row be measured; shifting right by 2 keeps the size
        // within the 30 bits a MeasureSpec leaves beside its 2 mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Any vertical change blocks parent interception; a zero change releases it, so
        // horizontal-only scroll changes release it too.
        int absScroll = Math.abs(t - oldt);
        if (absScroll > 0){
            //滚动时禁止父视图拦截触摸事件
            this.requestDisallowInterceptTouchEvent(true);
        }else{
            this.requestDisallowInterceptTouchEvent(false);
        }
    }
}
