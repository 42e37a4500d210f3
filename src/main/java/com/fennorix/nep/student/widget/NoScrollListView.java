/*
 * A list that ignores the height it is offered and measures itself tall enough to show every row.
 * This lets it sit inside a scrolling parent that does the scrolling.
 */
package com.fennorix.nep.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 在ScrollView中包含一个ListView<br>
 * 创建一个ListView与之匹配
 * 
 */
public class NoScrollListView extends ListView{

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is replaced by an AT_MOST limit so large that the content
        // height always wins.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
