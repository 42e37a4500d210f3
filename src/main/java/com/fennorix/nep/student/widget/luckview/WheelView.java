/*
 * Draws a column of prize item views with the current item in the middle slot, and animates
 * scrolling by a pixel distance. scroll runs a decelerating animator whose value is split into
 * whole item steps and a leftover pixel offset. The steps change currentItem through moveTo and
 * changeCurrent, and onDraw uses the offset. Change listeners fire whenever the current index
 * changes; scroll listeners fire at the start and at the settle. Item views are built by the
 * adapter once per index and cached until a new adapter is set.
 */
package com.fennorix.nep.student.widget.luckview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.fennorix.nep.student.widget.luckview.adapters.PrizeWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖转轮（老虎机的一列）：竖直排列的奖品项，中间一项为当前项；scroll 按像素距离滚动并逐项回调，
 * 停下时对齐到最近的一项
 */
public class WheelView extends View {
    /** 可见项数 */
    private static final int VISIBLE_ITEMS = 3;

    private PrizeWheelAdapter<?> adapter;
    /**
     * Cache of built item views keyed by item index; setViewAdapter clears it.
     */
    private final SparseArray<View> itemViews = new SparseArray<>();
    private int currentItem;
    /**
     * When true, indices wrap around the item count; otherwise they are clamped to the first or
     * last item.
     */
    private boolean cyclic;
    /** 当前项之外的滚动偏移，像素，0 到一项高度之间 */
    private float scrollOffset;
    private ValueAnimator scroller;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(PrizeWheelAdapter<?> adapter) {
        this.adapter = adapter;
        itemViews.clear();
        currentItem = 0;
        scrollOffset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // The double modulo keeps negative indices positive: index -1 with 5 items gives ((-1
            // % 5) + 5) % 5 = 4.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        // Setting an item directly drops any partial scroll, so the item sits exactly in the
        // middle slot.
        scrollOffset = 0;
        changeCurrent(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** 一项的高度，像素 */
    public int getItemHeight() {
        // Before layout the height is 0, so the measured height is tried next, and 50dp is the
        // last fallback. A height of 300px gives items 100px high.
        int height = getHeight() > 0 ? getHeight() : getMeasuredHeight();
        if (height > 0) {
            return height / VISIBLE_ITEMS;
        }
        return (int) (50 * getResources().getDisplayMetrics().density);
    }

    /**
     * 在 time 毫秒内向下滚过 distance 像素（先快后慢），滚动中逐项回调 onChanged，停下时对齐到最近一项
     */
    public void scroll(int distance, int time) {
        // A running scroll is cancelled first. Its end handler sees the cancel flag and skips both
        // the snap and the finished callbacks.
        if (scroller != null) {
            scroller.cancel();
        }
        // Item height, start item and start offset are captured once, so each frame computes its
        // position from the start of the scroll rather than adding to the previous frame.
        final int itemHeight = getItemHeight();
        final int startItem = currentItem;
        final float startOffset = scrollOffset;
        scroller = ValueAnimator.ofFloat(0f, distance);
        scroller.setDuration(time);
        scroller.setInterpolator(new DecelerateInterpolator());
        scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example with itemHeight 100, startOffset 0 and an animated value of 250: steps
                // is 2 and the offset is 50, so the wheel moves two items past startItem.
                float total = startOffset + (Float) animation.getAnimatedValue();
                int steps = (int) (total / itemHeight);
                scrollOffset = total - steps * (float) itemHeight;
                // A frame that stays within one item sends no callback. If one frame crosses
                // several items, a single onChanged reports the whole jump.
                moveTo(startItem + steps);
                invalidate();
            }
        });
        scroller.addListener(new AnimatorListenerAdapter() {
            // Set by a cancel. The animator also sends the end callback after a cancel, and this
            // flag makes that callback skip the snap.
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                // The listener list is copied first, so a listener may add listeners during the
                // callback without breaking the loop.
                for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                    listener.onScrollingStarted(WheelView.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                // The snap rounds to the nearest item. With 100px items, an offset of 60 moves one
                // item on and an offset of 40 stays.
                if (scrollOffset > itemHeight / 2f) {
                    moveTo(currentItem + 1);
                }
                // The offset is zeroed in both cases, so the current item draws exactly in the
                // middle slot.
                scrollOffset = 0;
                invalidate();
                for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }
        });
        scroller.start();
    }

    private void moveTo(int index) {
        int count = count();
        if (count == 0) {
            return;
        }
        // Same wrap-or-clamp rule as setCurrentItem, so in non-cyclic mode a long scroll stops at
        // the last item.
        int target = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        changeCurrent(target);
    }

    private void changeCurrent(int index) {
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Asks the adapter for a view with no reused view and no parent, then caches it. A null result
     * is not cached, so it is asked for again at the next draw.
     */
    private View itemView(int index) {
        View view = itemViews.get(index);
        if (view == null) {
            view = adapter.getItem(index, null, null);
            if (view != null) {
                itemViews.put(index, view);
            }
        }
        return view;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
        // Draws one extra item past each edge of the visible slots, that is indices currentItem-2
        // to currentItem+2. This way items sliding in during a scroll are already drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            View view = itemView(index);
            if (view == null) {
                continue;
            }
            // Each cached view is measured and laid out to one item's size on every draw, because
            // none of them is added to a parent.
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, getWidth(), itemHeight);
            canvas.save();
            // Item i lands (1 + i) item heights down, so i = 0 fills the middle slot, 100px down
            // with 100px items. A growing scrollOffset shifts every item up as the scroll
            // advances.
            canvas.translate(0, (VISIBLE_ITEMS / 2 + i) * itemHeight - scrollOffset);
            view.draw(canvas);
            canvas.restore();
        }
    }
}
