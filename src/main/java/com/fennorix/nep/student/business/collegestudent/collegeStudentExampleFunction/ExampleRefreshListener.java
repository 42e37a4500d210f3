/*
 * Maps the list's pull gestures to TeacherPresenter loads. Only the activity's pageIndex changes;
 * course type, grade, sort and keyword are read from the activity on every call.
 */
package com.fennorix.nep.student.business.collegestudent.collegeStudentExampleFunction;

import android.widget.AbsListView;

import com.fennorix.nep.student.widget.customlistview.RefreshListener;

/**
 * Pull down reloads page 1 of the list; pull up loads the next page.
 */
class ExampleRefreshListener implements RefreshListener {

    private CollegeStudentExampleActivity activity;

    ExampleRefreshListener(CollegeStudentExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        load();
    }

    @Override
    public void onLoadMore() {
        // Raised before the load, for example from 1 to 2, and not lowered if the load fails.
        activity.pageIndex++;
        load();
    }

    /**
     * Both gestures share this helper, so each page follows whatever filters and keyword the
     * activity holds at that moment.
     */
    private void load() {
        activity.teacherPresenter.loadData("" + activity.pageIndex, activity.courseType, activity.gradeId,
                activity.sortType, activity.keyword);
        // Called right after loadData returns, not from the response handler.
        activity.refreshListView.finishRefresh();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
