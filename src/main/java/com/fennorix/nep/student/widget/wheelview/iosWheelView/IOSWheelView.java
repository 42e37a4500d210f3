/*
 * A vertical wheel picker that draws the current item in the middle row with neighbours above and
 * below, shifted by the drag offset. Dragging adds to offset, and every half item height crossed
 * moves currentItem one step and takes a whole item height back out of offset. On release the
 * offset resets to 0 and the listener receives currentItem. indexOf turns the step into an index,
 * wrapping in cyclic mode or giving -1 past the ends.
 */
package com.fennorix.nep.student.widget.wheelview.iosWheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 仿 iOS 的竖直滚轮：中间一行为选中项，上下拖动换项，松手后停在最近的一项并回调
 */
public class IOSWheelView extends View {
    /** 可见行数（奇数，中间一行为选中行） */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter<?> adapter;
    private OnWheelItemSelectedListener listener;
    /**
     * Cyclic by default, so the list wraps from the last item to the first unless this is turned
     * off.
     */
    private boolean cyclic = true;
    private boolean isOptions;
    /**
     * Always a valid index between 0 and count - 1, or 0 when there are no items.
     */
    private int currentItem;
    /** 拖动中的偏移，像素 */
    private float offset;
    private float lastY;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public IOSWheelView(Context context) {
        this(context, null);
    }

    public IOSWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(textSize);
        outerPaint.setColor(0xFFA8A8A8);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        // A new adapter always starts at the first item with no offset.
        currentItem = 0;
        offset = 0;
        invalidate();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** 是否用作联动选项中的一级（只影响显示，不改变数据） */
    public void setIsOptions(boolean isOptions) {
        this.isOptions = isOptions;
    }

    public void setOnItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        int count = count();
        if (count == 0) {
            currentItem = 0;
        } else {
            // The item is clamped, not wrapped, even in cyclic mode: with 10 items, 15 becomes 9
            // and -2 becomes 0.
            currentItem = Math.max(0, Math.min(item, count - 1));
        }
        offset = 0;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        int h = getHeight();
        // Five rows share the view's height, for example 400 px gives 80 px per row. Before
        // layout, twice the text size is used instead.
        return h > 0 ? h / (float) VISIBLE_ITEMS : centerPaint.getTextSize() * 2;
    }

    /** 第 i 项（可越界）对应的下标，不循环时越界为 -1 */
    private int indexOf(int i) {
        int count = count();
        if (count == 0) {
            return -1;
        }
        if (cyclic) {
            // The double modulo keeps negative values in range: with 10 items, -1 gives ((-1 % 10)
            // + 10) % 10 = 9.
            return ((i % count) + count) % count;
        }
        return i < 0 || i >= count ? -1 : i;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        if (count() == 0) {
            return;
        }
        // Half is 3, so seven rows are drawn, one beyond each visible edge, so rows sliding in
        // during a drag are already painted.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = indexOf(currentItem + i);
            // In non-cyclic mode, positions past either end are left blank.
            if (index < 0) {
                continue;
            }
            float y = centerY + i * h + offset;
            // The darker paint goes to whichever row lies within half a row of the centre, so the
            // highlight moves with the drag.
            Paint paint = Math.abs(y - centerY) < h / 2 ? centerPaint : outerPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the average of ascent and descent centres the glyphs vertically on y.
            canvas.drawText(adapter.getText(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Stops parents such as scroll views from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float h = itemHeight();
                // Dragging down (positive offset) moves to the previous item. With h = 80, an
                // offset of 50 passes 40, so it becomes -30 and currentItem drops by 1. The loops
                // handle fast moves that cross several rows.
                while (offset > h / 2 && canMove(-1)) {
                    offset -= h;
                    // indexOf keeps currentItem in range when it wraps in cyclic mode. canMove has
                    // already ruled out -1 in non-cyclic mode.
                    currentItem = indexOf(currentItem - 1);
                }
                while (offset < -h / 2 && canMove(1)) {
                    offset += h;
                    currentItem = indexOf(currentItem + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // There is no fling or animation: the wheel jumps onto currentItem. The listener
                // is called on every release, even when the item did not change.
                offset = 0;
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(currentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean canMove(int step) {
        // True when the neighbouring step maps to a real index, which is always so in cyclic mode
        // with at least one item.
        return indexOf(currentItem + step) >= 0;
    }
}
