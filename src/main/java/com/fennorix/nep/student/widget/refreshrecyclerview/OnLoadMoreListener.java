/*
 * Fired by SwipeToLoadLayout when an upward drag at the list's bottom is released past its
 * threshold.
 */
package com.fennorix.nep.student.widget.refreshrecyclerview;

/**
 * 上拉加载更多
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
