/*
 * Callbacks for when list scrolling starts and ends, and for each AbsListView scroll position
 * change.
 */
package com.fennorix.nep.student.widget;

import android.widget.AbsListView;

public interface OnListScrollListener {

	public void onScrollStart();

	public void onScrollEnd();

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount);
}
