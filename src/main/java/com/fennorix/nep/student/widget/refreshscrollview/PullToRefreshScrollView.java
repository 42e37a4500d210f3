/*
 * A pull-to-refresh container whose scrollable view is a ScrollView. addView sends children
 * declared inside it in the layout into that ScrollView rather than next to it. The drag and
 * refresh handling all comes from PullToRefreshBase.
 */
package com.fennorix.nep.student.widget.refreshscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 可下拉刷新、上拉加载的 ScrollView；布局里写在它里面的内容放进这个 ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context);
        // A generated id lets the ScrollView take part in view state saving.
        scrollView.setId(View.generateViewId());
        return scrollView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Until the base constructor has stored the ScrollView, children go into this layout
        // itself. After that, every child, such as those inflated from XML, goes into the
        // ScrollView, which accepts only one direct child.
        if (getRefreshableView() == null) {
            super.addView(child, index, params);
        } else {
            getRefreshableView().addView(child, params);
        }
    }
}
