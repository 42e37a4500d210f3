/*
 * Wraps one scrollable child and moves it with a Y translation when the user drags past its top or
 * bottom. onInterceptTouchEvent decides whether to take over the gesture, and onTouchEvent then
 * moves the child and fires a listener on release. The refreshing and loadingMore flags block any
 * new drag until the caller clears them with setRefreshing(false) or setLoadingMore(false), which
 * also snaps the child back. downY, dragOffset and dragging are shared between the two touch
 * methods within one gesture.
 */
package com.fennorix.nep.student.widget.refreshrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 包着一个可滚动的列表：列表在顶部时下拉超过一段距离松手即刷新，在底部时上拉即加载更多；
 * 刷新、加载结束后由调用方 setRefreshing(false) / setLoadingMore(false) 收起
 */
public class SwipeToLoadLayout extends FrameLayout {
    private final int touchSlop;
    /**
     * This is 64 dp in pixels. The child moves half as far as the finger, so release triggers
     * after the finger has travelled this whole distance.
     */
    private final float triggerDistance;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private float dragOffset;
    private boolean dragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Setting true only raises the flag and does not move the child or call a listener. Setting
     * false also returns the child to its resting place.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (!refreshing) {
            moveTarget(0);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        if (!loadingMore) {
            moveTarget(0);
        }
    }

    /**
     * Only the first child is dragged, and any further children are left alone.
     */
    private View target() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void moveTarget(float offset) {
        View target = target();
        if (target != null) {
            target.setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = target();
        // Nothing is intercepted without a child, or while a refresh or load is still running, so
        // the child keeps scrolling normally.
        if (target == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // The gesture is taken over only past the touch slop, toward an end the child can
                // no longer scroll: down at the top for refresh, up at the bottom for load more,
                // and each only if that listener is set.
                if (dy > touchSlop && !target.canScrollVertically(-1) && onRefreshListener != null) {
                    dragging = true;
                } else if (dy < -touchSlop && !target.canScrollVertically(1) && onLoadMoreListener != null) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Once this returns true, the rest of the gesture is delivered to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This is reached when no child consumes the down event. Returning true keeps the
                // following move events coming here.
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is half the finger travel, as drag resistance: a 150 px pull moves
                // the child 75 px.
                dragOffset = (event.getY() - downY) / 2;
                moveTarget(dragOffset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // For example, at density 2 triggerDistance is 128, so dragOffset must reach 64,
                // which is a 128 px finger move. Down beyond that starts a refresh, up beyond that
                // starts a load. The child stays shifted until the caller clears the flag.
                if (dragOffset >= triggerDistance / 2 && onRefreshListener != null) {
                    refreshing = true;
                    onRefreshListener.onRefresh();
                } else if (dragOffset <= -triggerDistance / 2 && onLoadMoreListener != null) {
                    loadingMore = true;
                    onLoadMoreListener.onLoadMore();
                } else {
                    // Below the threshold the child snaps back and no listener is called.
                    moveTarget(0);
                }
                // Cleared so that a later release without any movement cannot reuse this gesture's
                // distance.
                dragOffset = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
