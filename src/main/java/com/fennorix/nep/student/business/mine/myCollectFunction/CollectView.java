/*
 * Screen-side contract for the collection list: replace or extend the rows, show a removal
 * message, toggle the bottom bar and show the empty state.
 */
package com.fennorix.nep.student.business.mine.myCollectFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

/**
 * 收藏视图
 */
public interface CollectView<E> extends BaseView {
	void showCollectList(List<E> list); // 显示收藏列表

	void appendCollectList(List<E> list); // 追加收藏列表

	void showDeleteResult(String resMsg); // 显示移除结果

	void showBottomBar(boolean show); // 是否显示底部操作栏

	void showEmptyState(); // 显示空白状态
}
