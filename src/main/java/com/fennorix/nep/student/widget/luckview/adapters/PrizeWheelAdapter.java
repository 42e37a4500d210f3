/*
 * Supplies one view per prize from an array by inflating the given item layout and filling its
 * text and image children by id. WheelView asks it for the item count and for views by index. An
 * out-of-range index yields null instead of an exception.
 */
package com.fennorix.nep.student.widget.luckview.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 抽奖转轮的奖品项：按给定布局显示奖品的文字与图标
 */
public class PrizeWheelAdapter<T extends PrizeEntiy> {
    private final Context context;
    private final T[] items;
    private final int itemResource;
    private final int textResource;
    private final int imageResource;
    /**
     * Text size in sp; 0, the default, keeps the size set by the layout.
     */
    private int textSize;

    public PrizeWheelAdapter(Context context, T[] items, int itemResource, int textResource, int imageResource) {
        this.context = context;
        this.items = items;
        this.itemResource = itemResource;
        this.textResource = textResource;
        this.imageResource = imageResource;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getItemsCount() {
        // A null array counts as zero items.
        return items == null ? 0 : items.length;
    }

    /**
     * Unlike getItem, this indexes the array directly, so an out-of-range index throws.
     */
    public T getItemData(int index) {
        return items[index];
    }

    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A passed-in view is refilled instead of inflating a new one.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(itemResource, parent, false);
        TextView text = (TextView) view.findViewById(textResource);
        // A missing text or image id is skipped, so the item layout may carry only one of them.
        if (text != null) {
            text.setText(items[index].getName());
            if (textSize > 0) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
        }
        ImageView image = (ImageView) view.findViewById(imageResource);
        if (image != null) {
            image.setImageResource(items[index].getImgRes());
        }
        return view;
    }
}
