/*
 * Describes one swipe menu button for SwipeMenuLayout to build. setIcon and setBackground resolve
 * the drawable from a resource id at once, using the stored context. width is in pixels and
 * becomes the button's layout width, and titleSize is in sp and is used only when it is above 0.
 */
package com.fennorix.nep.student.widget.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 侧滑菜单中的一个按钮：图标、文字、文字大小与颜色、背景、宽度
 */
public class SwipeMenuItem {
    private final Context context;
    private Drawable icon;
    private String title;
    private int titleSize;
    private int titleColor;
    private Drawable background;
    /**
     * The button width in pixels. An item left at 0 adds nothing to the menu width.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(int resId) {
        this.icon = ContextCompat.getDrawable(context, resId);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(int resId) {
        this.background = ContextCompat.getDrawable(context, resId);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
