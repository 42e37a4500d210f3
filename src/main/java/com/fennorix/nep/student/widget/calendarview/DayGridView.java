/*
 * Shows a list of date cells as a grid of seven columns, filled row by row, with as many rows as
 * the cells need; subclasses fill the cells when they are built. On each draw, every cell is
 * matched against the selected date and the schedule list to choose its circle, text color and
 * dot. A tap is turned from its position into a cell index, which selects that cell, redraws and
 * notifies the listener. The selected month is kept 1-based while cells hold 0-based months, so
 * every comparison adds one to the cell's month.
 */
package com.fennorix.nep.student.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.nep.student.bean.DateScheduleBean;
import com.fennorix.nep.student.widget.calendarview.listener.OnCalendarClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of days, seven a row: the month and week views. The selected day is circled, a day
 * whose schedule count is not "0" gets a dot, and a tap reports its date (month 0-based).
 */
public abstract class DayGridView extends View {

    /** Cells as {year, month (0-based), day}. */
    protected final List<int[]> cells = new ArrayList<>();
    /**
     * These are schedule entries whose months are compared as 1-based; null means no dots are
     * drawn.
     */
    private List<DateScheduleBean> data;
    private int selectedYear, selectedMonth, selectedDay;
    private OnCalendarClickListener clickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DayGridView(Context context) {
        super(context);
    }

    public void setOnCalendarClickListener(OnCalendarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setData(List<DateScheduleBean> data) {
        this.data = data;
        invalidate();
    }

    /** month is 1-based here. */
    public void setSelectedDate(int year, int month, int day) {
        // This only stores the date and requests no redraw; clickCell invalidates on its own.
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setHeight(int height) {
        // This takes effect only once the view has layout params; before that the call does
        // nothing.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    private int rows() {
        // Ceiling of cells over seven, with a minimum of one: 31 cells give 5 rows, and no cells
        // give 1, so the height is never divided by zero.
        return Math.max(1, (cells.size() + 6) / 7);
    }

    private boolean hasSchedule(int[] cell) {
        if (data == null) return false;
        for (DateScheduleBean bean : data) {
            // The first entry with a matching date decides, and later entries for the same date
            // are not checked.
            if (bean.getYear() == cell[0] && bean.getMonth() == cell[1] + 1 && bean.getDay() == cell[2]) {
                // A count of "0" means no dot; any other count value shows one.
                return !"0".equals(bean.getCount());
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) rows();
        paint.setTextAlign(Paint.Align.CENTER);
        // Text size follows the row height, so taller grids get larger day numbers.
        paint.setTextSize(cellHeight / 3);
        for (int i = 0; i < cells.size(); i++) {
            int[] cell = cells.get(i);
            float x = (i % 7 + 0.5f) * cellWidth;
            // This is the cell's center; for example, index 9 lands in column 2, row 1.
            float y = (i / 7 + 0.5f) * cellHeight;
            boolean selected = cell[0] == selectedYear && cell[1] + 1 == selectedMonth && cell[2] == selectedDay;
            if (selected) {
                paint.setColor(Color.rgb(0x35, 0xca, 0xfb));
                canvas.drawCircle(x, y, Math.min(cellWidth, cellHeight) / 3, paint);
            }
            paint.setColor(selected ? Color.WHITE : Color.DKGRAY);
            // The baseline is lowered by a third of the text size to roughly center the digits on
            // y.
            canvas.drawText(String.valueOf(cell[2]), x, y + paint.getTextSize() / 3, paint);
            if (hasSchedule(cell)) {
                paint.setColor(Color.rgb(0xfb, 0xb5, 0x13));
                // The schedule dot sits below the number, a third of a cell height down from the
                // center.
                canvas.drawCircle(x, y + cellHeight / 3, cellHeight / 20, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is acted on, and the size checks keep the division below from running
        // before layout.
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int column = (int) (event.getX() * 7 / getWidth());
            // The touch position is scaled into a grid cell; an index that matches no cell is
            // dropped by clickCell.
            int row = (int) (event.getY() * rows() / getHeight());
            clickCell(row * 7 + column);
        }
        // Every event returns true, so the view keeps receiving the gesture up to ACTION_UP.
        return true;
    }

    /** Selects the cell at index and reports its date. */
    public void clickCell(int index) {
        // Indexes outside the cells, such as a tap on an empty spot in the last row, are ignored.
        if (index < 0 || index >= cells.size()) return;
        int[] cell = cells.get(index);
        // One is added because setSelectedDate takes a 1-based month, while the listener below
        // gets the cell's 0-based month.
        setSelectedDate(cell[0], cell[1] + 1, cell[2]);
        invalidate();
        if (clickListener != null) clickListener.onClickDate(cell[0], cell[1], cell[2]);
    }
}
