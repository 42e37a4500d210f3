/*
 * A vertical LinearLayout that holds one scrollable view built by the subclass and drags it with a
 * translation when the user pulls past either end. onInterceptTouchEvent decides when to take over
 * a gesture. onTouchEvent moves the view and, on release, records the direction in currentMode and
 * fires the single listener. The refreshing flag then ignores new pulls until onRefreshComplete
 * clears it and snaps the view back.
 */
package com.fennorix.nep.student.widget.refreshscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 可下拉刷新、上拉加载的容器，里面是一个可滚动的视图（getRefreshableView）；
 * 松手触发 OnRefreshListener，getCurrentMode 说明是下拉（1）还是上拉（2），完成后 onRefreshComplete
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /** 从顶部下拉 */
    public static final int MODE_PULL_DOWN_TO_REFRESH = 1;
    /** 从底部上拉 */
    public static final int MODE_PULL_UP_TO_REFRESH = 2;

    private final T refreshableView;
    private final int touchSlop;
    /**
     * This is 64 dp in pixels. The view moves half the finger distance, so a release triggers once
     * the finger has covered this full distance.
     */
    private final float triggerDistance;
    private OnRefreshListener onRefreshListener;
    /**
     * Starts as pull-down and is rewritten only when a drag is released past the threshold, so
     * before the first refresh it reads 1.
     */
    private int currentMode = MODE_PULL_DOWN_TO_REFRESH;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float dragOffset;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
        // This runs inside the superclass constructor, so subclass fields and constructor bodies
        // have not run yet when createRefreshableView is called.
        refreshableView = createRefreshableView(context, attrs);
        // This calls LinearLayout.addView directly, skipping any addView override in a subclass,
        // and the view fills the whole layout.
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Must return a new view. It becomes the child that drags move, and its canScrollVertically
     * decides when a pull may begin.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 里面可滚动的视图 */
    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Call this when the work started by onRefresh is done. Until then, every further pull is
     * ignored.
     */
    public void onRefreshComplete() {
        refreshing = false;
        refreshableView.setTranslationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No gesture is taken over while a refresh runs, or when no listener is set.
        if (refreshing || onRefreshListener == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // The gesture is taken over only past the touch slop, toward an end the view
                // cannot scroll further: down at the top, or up at the bottom.
                if (dy > touchSlop && !refreshableView.canScrollVertically(-1)) {
                    dragging = true;
                } else if (dy < -touchSlop && !refreshableView.canScrollVertically(1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is half the finger travel, so a 200 px pull moves the view 100 px.
                dragOffset = (event.getY() - downY) / 2;
                refreshableView.setTranslationY(dragOffset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // For example, at density 2 triggerDistance is 128, so the absolute offset must
                // reach 64, which is a 128 px finger move in either direction.
                if (Math.abs(dragOffset) >= triggerDistance / 2 && onRefreshListener != null) {
                    // The sign of the offset picks the mode: positive means the view was pulled
                    // down from the top.
                    currentMode = dragOffset > 0 ? MODE_PULL_DOWN_TO_REFRESH : MODE_PULL_UP_TO_REFRESH;
                    refreshing = true;
                    onRefreshListener.onRefresh();
                } else {
                    // Below the threshold the view snaps back and the listener is not called.
                    refreshableView.setTranslationY(0);
                }
                dragOffset = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
