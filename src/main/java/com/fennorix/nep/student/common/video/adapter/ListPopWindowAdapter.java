/*
 * Supplies the rows of a popup list of strings, each row showing one trimmed entry. getView
 * inflates list_popup_window_item only when no recycled row is offered. It binds a ViewHolder to
 * the new row through ButterKnife and keeps the holder in the row's tag. Recycled rows reuse that
 * tag, so on those calls only setText runs.
 */
package com.fennorix.nep.student.common.video.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennorix.nep.student.R;

public class ListPopWindowAdapter extends BaseListAdapter<String> {

    protected ListPopWindowAdapter() {
        super(null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflate(R.layout.list_popup_window_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each entry in dataList must be non-null because trim is called on it. The trim changes
        // only the displayed text, not the stored string.
        viewHolder.textView.setText(dataList.get(position).trim());
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.list_pop_item)
        TextView textView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
