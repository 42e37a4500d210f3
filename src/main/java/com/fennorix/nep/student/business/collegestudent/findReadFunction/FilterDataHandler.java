/*
 * Handles the reply to the filter request. A failed reply is toasted through the activity; a
 * successful one is passed whole to the activity's parseScreens.
 */
package com.fennorix.nep.student.business.collegestudent.findReadFunction;

import android.content.Context;

import com.fennorix.android.base.BaseView;
import com.fennorix.android.bean.Response;
import com.fennorix.android.http.ActivityResponseHandler;

/**
 * Answer to the filter request: a successful reply fills and opens the filter; a failed one is
 * shown as a toast.
 */
class FilterDataHandler extends ActivityResponseHandler {

    private FindReadActivity activity;
    private Context context;
    private String url;

    FilterDataHandler(FindReadActivity activity, BaseView view, Context context, String url) {
        // The view goes to the base handler; the reply itself is handled through the activity.
        super(view);
        this.activity = activity;
        this.context = context;
        this.url = url;
    }

    @Override
    public void handleResponse(Response response) {
        if (!response.isSucceed()) {
            activity.showToastMessage(response.getResMsg());
            return;
        }
        // parseScreens receives the whole response and reads the filter data from it.
        activity.parseScreens(response);
    }
}
