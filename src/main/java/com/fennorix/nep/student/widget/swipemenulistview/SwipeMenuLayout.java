/*
 * A list row that lays out the content at full width and places the menu just to the right,
 * outside the visible area. The view scrolls horizontally to reveal the menu: scrollX is the open
 * offset, limited to between 0 and the menu's total width. Buttons are built once, from the
 * SwipeMenu, in the constructor. Each click calls the listener with this row, the menu and the
 * button index, so the caller can read getPosition.
 */
package com.fennorix.nep.student.widget.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表的一行：内容在左，侧滑菜单在右（屏外）；左滑时整行向左移出菜单
 */
class SwipeMenuLayout extends ViewGroup {
    private View contentView;
    private final LinearLayout menuView;
    private final SwipeMenu menu;
    private int position;
    /**
     * Set after construction by SwipeMenuAdapter. It is read at click time, so a listener set
     * later still applies to buttons built earlier.
     */
    private OnMenuClickListener menuClickListener;

    interface OnMenuClickListener {
        void onMenuClick(SwipeMenuLayout layout, SwipeMenu menu, int index);
    }

    SwipeMenuLayout(Context context, View contentView, SwipeMenu menu) {
        super(context);
        this.contentView = contentView;
        this.menu = menu;
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        // Buttons are built once here. Later changes to the SwipeMenu's items do not alter this
        // row's buttons.
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            menuView.addView(createItemView(context, menu.getMenuItem(i), i));
        }
        addView(contentView);
        addView(menuView);
    }

    private View createItemView(Context context, SwipeMenuItem item, final int index) {
        LinearLayout itemView = new LinearLayout(context);
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        // Each button is as wide as its item's width and as tall as the row.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
        if (item.getBackground() != null) {
            itemView.setBackground(item.getBackground());
        }
        if (item.getIcon() != null) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(item.getIcon());
            itemView.addView(icon);
        }
        if (item.getTitle() != null) {
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            title.setGravity(Gravity.CENTER);
            if (item.getTitleSize() > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            title.setTextColor(item.getTitleColor());
            itemView.addView(title);
        }
        // The index is captured per button, so each click reports its own position in the menu.
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick(SwipeMenuLayout.this, menu, index);
                }
            }
        });
        return itemView;
    }

    void setOnMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    View getContentView() {
        return contentView;
    }

    void setContentView(View view) {
        // Passing the same view again does nothing. A new view replaces the old one at index 0,
        // keeping the content before the menu in child order.
        if (view != contentView) {
            removeView(contentView);
            contentView = view;
            addView(contentView, 0);
        }
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    /**
     * The menu width is the sum of the item widths, for example 90 + 120 = 210 px. It is
     * recomputed on each call.
     */
    int getMenuWidth() {
        int width = 0;
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            width += menu.getMenuItem(i).getWidth();
        }
        return width;
    }

    /** 菜单露出的宽度，0 到菜单宽 */
    void setOpenOffset(int offset) {
        // The offset is clamped to the range 0 to the menu width. With a 210 px menu, 300 becomes
        // 210 and -20 becomes 0.
        scrollTo(Math.max(0, Math.min(getMenuWidth(), offset)), 0);
    }

    int getOpenOffset() {
        return getScrollX();
    }

    boolean isOpen() {
        // Any partial reveal, even 1 px, counts as open.
        return getScrollX() > 0;
    }

    void open() {
        scrollTo(getMenuWidth(), 0);
    }

    void close() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        LayoutParams lp = contentView.getLayoutParams();
        // A fixed positive height from the content's layout params is used exactly. Otherwise the
        // content is measured at its natural height.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        int height = contentView.getMeasuredHeight();
        // The menu is given exactly the summed item widths and the content's height, so the
        // buttons fill the row vertically.
        menuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // The row's own width is the parent's width only. The menu lies beyond it and is reached
        // by scrolling.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        contentView.layout(0, 0, width, contentView.getMeasuredHeight());
        // The menu starts at x = width, to the right of the content, so scrollX = menuWidth shows
        // exactly the whole menu.
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
    }
}
