/*
 * Holds a wheel's item list and gives its count and each item's display text, treating a null list
 * as empty.
 */
package com.fennorix.nep.student.widget.wheelview.iosWheelView;

import java.util.List;

/**
 * 滚轮的数据：一组 WheelItem
 */
public class WheelAdapter<T extends WheelItem> {
    private final List<T> items;

    public WheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int index) {
        return items.get(index);
    }

    public String getText(int index) {
        // An index out of range or an item with null text gives an empty string, so callers may
        // ask past either end.
        if (index < 0 || index >= getItemsCount()) {
            return "";
        }
        String text = items.get(index).getText();
        return text == null ? "" : text;
    }
}
