/*
 * Shows the chat's bottom attachment grid, one cell per AttachItem, each an icon button with a
 * label and its own click action. Callers append items with addItem; getView inflates a cell only
 * when no recycled view is passed and keeps the cell's icon and label views in a ViewHolder stored
 * as the view's tag. AttachItem's iconRes and labelRes are resource ids, passed straight to
 * setImageResource and setText.
 */
package com.fennorix.nep.student.business.im.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennorix.nep.student.R;

import java.util.ArrayList;

/**
 * 聊天底部附件面板的适配器
 */
public class ChatAttachAdapter extends BaseAdapter {

	/**
	 * List order is grid order; addItem does not call notifyDataSetChanged, so add items before
	 * the grid is attached or notify afterwards.
	 */
	ArrayList<AttachItem> items = new ArrayList<AttachItem>();
	Context context;

	public static class AttachItem {
		public View.OnClickListener listener;
		public int iconRes;
		public int labelRes;
	}

	class ViewHolder {
		ImageButton icon;
		TextView tip;
	}

	public ChatAttachAdapter(Context context) {
		this.context = context;
	}

	public AttachItem getAttachItem(int position) {
		return items.get(position);
	}

	public void addItem(AttachItem item) {
		items.add(item);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getAttachItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AttachItem item = getAttachItem(position);
		ViewHolder holder = null;
		// A new cell is inflated once and its two views cached in the tag; a recycled cell reuses
		// that holder, so every later bind must reset all three properties below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.chat_bottom_grid_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageButton) convertView
					.findViewById(R.id.app_attach_icon);
			holder.tip = (TextView) convertView
					.findViewById(R.id.app_attach_tip);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tip.setText(item.labelRes);
		holder.icon.setImageResource(item.iconRes);
		// The click is attached to the icon button, not the whole cell, and is set again on every
		// bind so a recycled cell never keeps another item's action.
		holder.icon.setOnClickListener(item.listener);
		return convertView;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// The framework's observable throws on a null observer, so a null is ignored here instead.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
