/*
 * Thin aliases over BaseListAdapter's item calls, so screens can use either name: addData and
 * appendData both call addItems, and clear and clearData both call clearItems.
 */
package com.fennorix.android.adapter;

import android.content.Context;

import java.util.List;

/**
 * The list adapter of the accompany and college-student screens: a BaseListAdapter whose data is
 * replaced with setData, added to with addData or appendData, and emptied with clear or clearData.
 */
public abstract class CommonAdapter<T> extends BaseListAdapter<T> {

	public CommonAdapter(Context context, List<T> items, int layoutRes) {
		super(context, items, layoutRes);
	}

	/**
	 * Replaces the whole list through setItems.
	 */
	public void setData(List<T> items) {
		setItems(items);
	}

	public void addData(List<T> items) {
		addItems(items);
	}

	public void appendData(List<T> items) {
		addItems(items);
	}

	public void clear() {
		clearItems();
	}

	public void clearData() {
		clearItems();
	}
}
