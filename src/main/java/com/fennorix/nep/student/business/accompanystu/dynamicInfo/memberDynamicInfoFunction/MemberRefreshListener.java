/*
 * Holds the member status activity and drives paging through its shared pageNo, userId and
 * presenter fields; scrolling is ignored.
 */
package com.fennorix.nep.student.business.accompanystu.dynamicInfo.memberDynamicInfoFunction;

import android.widget.AbsListView;

import com.fennorix.nep.student.widget.customlistview.RefreshListener;

/**
 * Pull down reloads the member's statuses from page 1; pull up appends the next page.
 */
class MemberRefreshListener implements RefreshListener {

    private MemberDynamicInfoActivity activity;

    MemberRefreshListener(MemberDynamicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshList();
    }

    @Override
    public void onLoadMore() {
        // pageNo is raised before the request, so the page asked for is the one after the last
        // shown; mode 1 makes the presenter append rather than replace the rows.
        activity.pageNo++;
        activity.presenter.loadDynamics(activity.userId, "" + activity.pageNo, 1);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
