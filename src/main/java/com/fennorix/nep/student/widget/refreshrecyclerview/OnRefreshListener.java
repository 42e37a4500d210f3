/*
 * Fired by SwipeToLoadLayout when a downward drag at the list's top is released past its
 * threshold.
 */
package com.fennorix.nep.student.widget.refreshrecyclerview;

/**
 * 下拉刷新
 */
public interface OnRefreshListener {
    void onRefresh();
}
