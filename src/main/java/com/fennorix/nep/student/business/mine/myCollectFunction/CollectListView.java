/*
 * Callbacks that the collection data layer uses to report a loaded first page, later pages, an
 * empty first page, a load failure and a removal message.
 */
package com.fennorix.nep.student.business.mine.myCollectFunction;

import com.fennorix.android.base.HttpCallback;

import java.util.List;

public interface CollectListView<E> extends HttpCallback {
	void onCollectsLoaded(List<E> list); // 第一页收藏列表

	void onMoreCollectsLoaded(List<E> list); // 后续页收藏列表

	void onRemoveResult(String resMsg); // 移除课程的结果

	void onLoadResult(boolean success); // 收藏列表是否加载成功

	void onCollectsEmpty(); // 第一页没有收藏
}
