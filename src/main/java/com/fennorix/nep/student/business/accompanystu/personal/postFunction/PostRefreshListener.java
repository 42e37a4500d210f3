/*
 * Pages the activity's replies by writing its pageIndex and calling its presenter's loadPosts with
 * the activity's topicId.
 */
package com.fennorix.nep.student.business.accompanystu.personal.postFunction;

import android.widget.AbsListView;

import com.fennorix.nep.student.widget.customlistview.RefreshListener;

/**
 * Pull down reloads the first page of replies; pull up appends the next page.
 */
class PostRefreshListener implements RefreshListener {

    private PostActivity activity;

    PostRefreshListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Replies count pages from 1. Mode 1 makes loadPosts replace the rows.
        activity.pageIndex = 1;
        activity.presenter.loadPosts(activity.topicId, activity.pageIndex + "", 1);
    }

    @Override
    public void onLoadMore() {
        // For example, page 1 becomes 2 before the call. Mode 2 appends.
        activity.pageIndex++;
        activity.presenter.loadPosts(activity.topicId, activity.pageIndex + "", 2);
    }

    /**
     * Scrolling itself triggers nothing.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
