/*
 * A refreshable list whose rows can be swiped left to reveal a per-row menu. setAdapter wraps the
 * given adapter in a SwipeMenuAdapter that forwards to whatever menu creator and click listener
 * are set at the time a call is made. onTouchEvent tracks the row under the finger, claims
 * horizontal drags to slide that row's open offset, and on release snaps the row fully open or
 * closed. Any other gesture goes on to the parent list's own handling.
 */
package com.fennorix.nep.student.widget.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

import com.fennorix.nep.student.widget.customlistview.MyRefreshListView;

/**
 * 可下拉刷新、上拉加载的列表，每行左滑露出侧滑菜单
 */
public class SwipeMenuRefreshListView extends MyRefreshListView {
    /**
     * Read on each row creation through the wrapper in setAdapter, so it may be set before or
     * after the adapter.
     */
    private SwipeMenuCreator menuCreator;
    private SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener;
    private final int touchSlop;
    private float downX, downY;
    private boolean swiping;
    /**
     * The row the current gesture started on. It is kept after the gesture ends so that touching
     * another row can close it.
     */
    private SwipeMenuLayout touchedRow;
    /**
     * The row's open offset when the finger went down, so dragging continues from an already open
     * menu.
     */
    private int startOffset;

    public SwipeMenuRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(SwipeMenuListView.OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is passed on unwrapped. Otherwise the list always receives the wrapper
        // and never the raw adapter.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(getContext(), adapter,
                new SwipeMenuCreator() {
                    @Override
                    public void create(SwipeMenu menu) {
                        if (menuCreator != null) {
                            menuCreator.create(menu);
                        }
                    }
                },
                new SwipeMenuLayout.OnMenuClickListener() {
                    @Override
                    public void onMenuClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
                        if (onMenuItemClickListener != null) {
                            // Reports the position stored on the row by SwipeMenuAdapter.getView,
                            // then closes the row whatever the listener returns.
                            onMenuItemClickListener.onMenuItemClick(layout.getPosition(), menu, index);
                        }
                        layout.close();
                    }
                }));
    }

    private SwipeMenuLayout rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        // pointToPosition gives an adapter position, and subtracting the first visible position
        // converts it to an index among the current children.
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                SwipeMenuLayout row = rowAt(downX, downY);
                // Touching a different row, or empty space, closes the menu left open on the
                // previous row.
                if (touchedRow != null && touchedRow != row && touchedRow.isOpen()) {
                    touchedRow.close();
                }
                touchedRow = row;
                startOffset = row == null ? 0 : row.getOpenOffset();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A swipe starts once horizontal travel passes the touch slop and exceeds vertical
                // travel. It stays a swipe for the rest of the gesture.
                if (!swiping && touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    // A copied ACTION_CANCEL is sent to the list's own handling so that it drops
                    // the vertical scroll or press it may have started. The copy is recycled right
                    // after.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Moving left makes dx negative and raises the offset. For example, starting
                    // at 0, dx = -150 gives 150, which setOpenOffset clamps to the menu width.
                    touchedRow.setOpenOffset((int) (startOffset - dx));
                    // Returning here keeps the list from scrolling while a row is swiped.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // The row snaps by half the menu width. With a 210 px menu the midpoint is
                    // 105, so an offset of 120 opens the row and 100 closes it.
                    if (touchedRow.getOpenOffset() > touchedRow.getMenuWidth() / 2) {
                        touchedRow.open();
                    } else {
                        touchedRow.close();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
