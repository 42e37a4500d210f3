/*
 * Lays out up to nine images in a grid of three columns with a 4dp gap between square cells.
 * setAdapter creates and binds one ImageView per image and sends clicks to the adapter by index.
 * onMeasure and onLayout both size cells through cellSize, so the measured and placed sizes agree.
 * A single image gets a cell half the content width, and the view hides itself when there are no
 * images.
 */
package com.fennorix.nep.student.widget.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 九宫格图片：最多 9 张，一张时占满宽度的一半，多张时每行 3 张
 */
public class NineGridView extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;
    private final int spacing;
    private NineGridViewClickAdapter adapter;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridViewClickAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        // Images past the ninth get no view. A grid index equals the adapter index, so a click
        // passes the right one.
        int count = Math.min(MAX_COUNT, adapter.getImageCount());
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            adapter.onBindImage(imageView, i);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NineGridView.this.adapter.onImageItemClick(index);
                }
            });
            addView(imageView);
        }
        setVisibility(count == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    private int cellSize(int width) {
        int count = getChildCount();
        if (count == 1) {
            return width / 2;
        }
        // Example: a width of 300px with 8px spacing gives (300 - 16) / 3 = 94px per cell.
        return (width - spacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int size = cellSize(width);
        // Ceiling division: 4 images need (4 + 2) / 3 = 2 rows.
        int rows = count == 0 ? 0 : (count + COLUMNS - 1) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Example: two rows of 94px with 8px spacing give 196px, plus the vertical padding.
        int height = rows * size + Math.max(0, rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        // Width always takes the spec size, while resolveSize lets the height respect the parent's
        // limit.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same content width as onMeasure, so cells match the sizes the children were
        // measured at.
        int size = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / COLUMNS;
            int column = i % COLUMNS;
            int left = getPaddingLeft() + column * (size + spacing);
            int top = getPaddingTop() + row * (size + spacing);
            getChildAt(i).layout(left, top, left + size, top + size);
        }
    }
}
