package com.fennorix.nep.student.widget.customlistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新列表：即 MyRefreshListView，在此以另一名称使用
 */
public class RefreshListView extends MyRefreshListView {

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
