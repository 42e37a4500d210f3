/*
 * Pages the fragment's topic list by writing its pageIndex field and then calling its presenter's
 * loadPosts. The fragment's pageIndex is left holding the page last asked for.
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import android.widget.AbsListView;

import com.fennorix.nep.student.widget.customlistview.RefreshListener;

/**
 * Pull down reloads the first page of the zone's list; pull up appends the next page.
 */
class PostRefreshListener implements RefreshListener {

    private MyZonePostFragment fragment;

    PostRefreshListener(MyZonePostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // This list counts pages from 0. Mode 0 makes loadPosts replace the shown rows.
        fragment.pageIndex = 0;
        fragment.presenter.loadPosts(fragment.userId,  "" + fragment.pageIndex, 0);
    }

    @Override
    public void onLoadMore() {
        // Increments before the request, for example from 0 to 1. Mode 1 appends the page.
        fragment.pageIndex++;
        fragment.presenter.loadPosts(fragment.userId,  "" + fragment.pageIndex, 1);
    }

    /**
     * Scroll positions are ignored; only the two gestures load data.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
