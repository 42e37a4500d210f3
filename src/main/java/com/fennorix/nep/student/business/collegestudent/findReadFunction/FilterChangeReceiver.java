/*
 * Reacts to the filter-change broadcast. It stores the new filterParams on the activity, reloads
 * page 1 with mode 100 so the list is replaced, and scrolls the list back to its first row.
 */
package com.fennorix.nep.student.business.collegestudent.findReadFunction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennorix.android.util.UserSession;

class FilterChangeReceiver extends BroadcastReceiver {
    /**
     * The activity whose filter, page counter and list this receiver updates.
     */
    final FindReadActivity activity;

    FilterChangeReceiver(FindReadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == "android.intent.action.CHANGE_FILTER_CONITION") {
            String filterParams = intent.getStringExtra("filterParams");
            activity.filterParams = filterParams;
            // Reset so a later load-more continues from page 2.
            activity.pageNo = 1;
            // Page size "10" matches what FindReadRefreshListener sends, and 100 marks a first
            // page.
            activity.findReadPresenter.loadData(String.valueOf(activity.pageNo), "10", UserSession.getUserId(), filterParams, 100);
            // Scrolls to the top so the replaced list is seen from its first row.
            activity.listView.setSelection(0);
        }
    }
}
