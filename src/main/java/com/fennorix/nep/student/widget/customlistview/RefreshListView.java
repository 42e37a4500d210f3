/*
 * A MyRefreshListView that also keeps its refresh listener, so code can start a refresh itself.
 */
package com.fennorix.nep.student.widget.customlistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新列表：即 MyRefreshListView，在此以另一名称使用
 */
public class RefreshListView extends MyRefreshListView {

	private RefreshListener refreshListener;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnRefreshListener(RefreshListener listener) {
		super.setOnRefreshListener(listener);
		// The listener is kept here as well because startRefresh calls it directly.
		this.refreshListener = listener;
	}

	/**
	 * 由代码发起一次刷新：回到顶部并通知刷新监听
	 */
	public void startRefresh() {
		// Scrolls to the first item before notifying the listener.
		setSelection(0);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}
}
