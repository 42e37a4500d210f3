/*
 * Holds a label array and turns each label into a row inflated from item_popup_menu, reusing a
 * recycled row view when the list offers one. Callers swap labels with setItems, which redraws the
 * list.
 */
package com.fennorix.nep.student.business.accompanystu.dynamicInfo.myDynamicInfoFunction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennorix.nep.student.R;

/**
 * The labels of a drop-down menu, one row each. The menus of the status, course-tab, my-reading
 * and find-reading screens all use it.
 */
public class PopupMenuAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty and is never null, so getCount works before setItems is called.
     */
    private String[] items = new String[0];

    public PopupMenuAdapter(Context context) {
        this.context = context;
    }

    public void setItems(String[] items) {
        // A null array becomes an empty one, giving zero rows; any other array is kept as given.
        this.items = items == null ? new String[0] : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_popup_menu, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_menu)).setText(items[position]);
        return convertView;
    }
}
