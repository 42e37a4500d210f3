/*
 * Callback contract for area search results that adds first-page, next-page, no-more and empty
 * outcomes to HttpCallback.
 */
package com.fennorix.nep.student.business.mine.searchHomeTownFunction;

import com.fennorix.android.base.HttpCallback;

import java.util.List;

/**
 * 搜索所在地回调
 */
public interface SearchHomeTownCallback<T> extends HttpCallback {

	/**
	 * 显示数据
	 */
	void onFirstPage(List<T> data);

	void onNextPage(List<T> data);

	void onNoMore();

	void onEmpty();
}
