/*
 * Callbacks a list sends for pull-to-refresh, loading more, and scrolling.
 */
package com.fennorix.nep.student.widget.customlistview;

import android.widget.AbsListView;

/**
 * 下拉刷新、上拉加载的回调
 */
public interface RefreshListener {
	void onRefresh();

	void onLoadMore();

	void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
