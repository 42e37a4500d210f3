/*
 * Abstract list adapter holding a list of items and one row layout id; subclasses only implement
 * bindView. getView obtains a reused or newly inflated ViewHolder and passes it with the item at
 * that position to bindView. Each method that changes the list calls notifyDataSetChanged.
 */
package com.fennorix.android.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 数据操作抽象方法
 *
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	/**
	 * May be null: getCount then gives 0 and getItem null. Lists handed in are kept by reference,
	 * not copied.
	 */
	protected List<T> items;
	protected final int layoutRes;//布局文件的资源ID

	protected boolean footerShown = false;//有没有底

	// 定义一个构造器
	public BaseListAdapter(Context context, List<T> items, int layoutRes) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);//装填器
		this.items = items;
		this.layoutRes = layoutRes;
	}

	//调用ViewHolder中的get方法，映射到传入的控件id类
	public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
		// The row position is passed as the holder's type.
		return ViewHolder.get(context, convertView, parent, layoutRes, position);
	}

	public List<T> getItems() {
		return this.items;
	}

	public void removeItem(int position) {
		// Positions at or past the end are ignored with no refresh.
		if (items == null || items.size() <= position)
			return;

		this.items.remove(position);
		this.notifyDataSetChanged();
	}

	//抽象方法
	public abstract void bindView(int position, ViewHolder holder, T item);

	public void addItem(T item) {
		if (this.items == null)
			this.items = new ArrayList<T>();
		this.items.add(item);
		this.notifyDataSetChanged();
	}

	public void addItems(List<T> items) {
		if (items == null)
			return;

		// With no list yet, the incoming list itself is adopted. Otherwise a batch over 20 first
		// loses its head from the caller's list, so 21 incoming items add 20.
		if (this.items == null)
			this.items = items;
		else {
			if (items.size() > 20) {
				items.remove(0);
			}
			this.items.addAll(items);
		}
		this.notifyDataSetChanged();
	}

	public void clearItems() {
		if (this.items != null)
			this.items.clear();
		this.notifyDataSetChanged();
	}

	//activity中可以setItems(List<T> items);
	public void setItems(List<T> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they shift when items are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = getViewHolder(position, convertView, parent);
		// An exception from bindView is printed and the row is still returned.
		try {
			//getItem(position)可以动过activity中的addItems获取到，
			// 只需在外面封装一个类，定义一个构造方法，继承此适配器
			bindView(position, holder, getItem(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return holder.getItemView();
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are not passed on to BaseAdapter.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
