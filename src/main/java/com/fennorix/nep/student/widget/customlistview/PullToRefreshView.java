/*
 * A vertical layout that moves its first child as the user drags past the content's top or bottom.
 * On release it starts a header refresh, starts a footer load, or snaps back.
 * onInterceptTouchEvent decides when a drag begins; onTouchEvent then tracks the offset and picks
 * the action on lift. While a refresh is running, touches pass to the content until one of the
 * complete methods clears the state and moves the content back.
 */
package com.fennorix.nep.student.widget.customlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 包着一个可滚动内容的布局：内容在顶部时下拉松手触发头部刷新，在底部时上拉松手触发加载更多；
 * 完成后由调用方 onHeaderRefreshComplete / onFooterRefreshComplete 收起，没有更多时 onFooterNoMoreData 之后不再上拉加载
 */
public class PullToRefreshView extends LinearLayout {
    /**
     * This is the smallest movement, in pixels, before a drag can start.
     */
    private final int touchSlop;
    /**
     * 64 dp in pixels; a release starts an action when the offset reaches half of this.
     */
    private final float triggerDistance;
    private OnHeaderRefreshListener headerRefreshListener;
    private OnFooterRefreshListener footerRefreshListener;
    private boolean refreshing;
    private boolean noMoreData;
    /**
     * Set once interception claims the gesture, and cleared on each down and each release.
     */
    private boolean dragging;
    private float downY;
    private float dragOffset;

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        this.headerRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        this.footerRefreshListener = listener;
    }

    public void onHeaderRefreshComplete() {
        refreshing = false;
        noMoreData = false;
        // A header refresh clears the no-more-data flag, so footer loading works again.
        moveContent(0);
    }

    public void onFooterRefreshComplete() {
        refreshing = false;
        moveContent(0);
    }

    /** 没有更多数据：收起并不再上拉加载，直到下一次头部刷新 */
    public void onFooterNoMoreData() {
        refreshing = false;
        noMoreData = true;
        moveContent(0);
    }

    private View content() {
        // Only the first child is moved and checked for scrolling.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void moveContent(float offset) {
        View content = content();
        if (content != null) {
            // Translation only shifts drawing; the child's layout position stays the same.
            content.setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        // Nothing is intercepted while there is no content or a refresh is running.
        if (content == null || refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A downward drag counts only when the content cannot scroll up any further and a
                // header listener exists.
                if (dy > touchSlop && !content.canScrollVertically(-1) && headerRefreshListener != null) {
                    dragging = true;
                } else if (dy < -touchSlop && !content.canScrollVertically(1) && footerRefreshListener != null && !noMoreData) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Once this is true, the rest of the gesture goes to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is half the finger's travel, so the content lags the finger: 100 px
                // of travel moves it 50 px.
                dragOffset = (event.getY() - downY) / 2;
                moveContent(dragOffset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // At density 2 the trigger is 128 px, so the offset must reach 64 px, which takes
                // 128 px of finger travel. The content stays where it is until a complete method
                // moves it back.
                if (dragOffset >= triggerDistance / 2 && headerRefreshListener != null) {
                    refreshing = true;
                    headerRefreshListener.onHeaderRefresh(this);
                } else if (dragOffset <= -triggerDistance / 2 && footerRefreshListener != null && !noMoreData) {
                    refreshing = true;
                    footerRefreshListener.onFooterRefresh(this);
                } else {
                    // A drag that is too short snaps back with no callback.
                    moveContent(0);
                }
                // Resets the offset so the next gesture starts from zero.
                dragOffset = 0;
                return true;
            default:
                // Other action codes go to LinearLayout's default handling.
                return super.onTouchEvent(event);
        }
    }
}
