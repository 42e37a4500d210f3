/*
 * Connects the list's pull gestures to the question-detail activity, reading and writing its
 * pageIndex, questionId, presenter and listView fields directly.
 */
package com.fennorix.nep.student.business.accompanystu.personal.questionFunction;

import android.widget.AbsListView;

/**
 * Pull down reloads the question with its first answers; pull up adds the next page of answers.
 */
class RefreshListener implements com.fennorix.nep.student.widget.customlistview.RefreshListener {

    private QuestionDetailsActivity activity;

    RefreshListener(QuestionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The index resets to 0, so later load-more calls continue at 1, 2 and onward.
        activity.pageIndex = 0;
        activity.presenter.loadQuestionDetails(activity.questionId, activity.pageIndex, 0);
        // The refresh is ended right after the request is sent, not when the reply arrives.
        activity.listView.finishRefresh();
    }

    @Override
    public void onLoadMore() {
        // The index is incremented before the request goes out, so it moves on whatever the reply
        // is.
        activity.pageIndex++;
        activity.presenter.loadQuestionDetails(activity.questionId, activity.pageIndex, 1);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
