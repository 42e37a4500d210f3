/*
 * Links the custom list's refresh events to the presenter; only onRefresh sends a request, while
 * load-more and scroll events are ignored.
 */
package com.fennorix.nep.student.business.accompanystu.accompanyChatFunction;

import android.widget.AbsListView;

/**
 * Pull down loads the next page of older messages.
 */
class RefreshListener implements com.fennorix.nep.student.widget.customlistview.RefreshListener {

    private AccompanyChatActivity activity;

    RefreshListener(AccompanyChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The page sent is activity.currentPage as it stands at the moment of the pull.
        activity.presenter.loadMessages(activity.orderId, activity.currentPage);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
