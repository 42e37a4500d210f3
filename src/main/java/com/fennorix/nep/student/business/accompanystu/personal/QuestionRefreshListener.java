/*
 * Pages the fragment's question list by setting its pageIndex and calling its presenter's
 * loadQuestions. The field ends up holding the page last asked for.
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import android.widget.AbsListView;

import com.fennorix.nep.student.widget.customlistview.RefreshListener;

/**
 * Pull down reloads the first page of the zone's list; pull up appends the next page.
 */
class QuestionRefreshListener implements RefreshListener {

    private MyZoneQuestionFragment fragment;

    QuestionRefreshListener(MyZoneQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Questions count pages from 0. Mode 0 makes loadQuestions replace the list.
        fragment.pageIndex = 0;
        fragment.presenter.loadQuestions(fragment.userId,  "" + fragment.pageIndex, 0);
    }

    @Override
    public void onLoadMore() {
        // Increments first, so after pages 0 and 1 the next pull asks for "2". Mode 1 appends.
        fragment.pageIndex++;
        fragment.presenter.loadQuestions(fragment.userId,  "" + fragment.pageIndex, 1);
    }

    /**
     * Scrolling itself triggers nothing; only the refresh gestures load.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
