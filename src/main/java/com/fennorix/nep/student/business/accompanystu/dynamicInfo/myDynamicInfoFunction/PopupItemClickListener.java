/*
 * Ignores which row was tapped; every row just dismisses the activity's popup window.
 */
package com.fennorix.nep.student.business.accompanystu.dynamicInfo.myDynamicInfoFunction;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row of the settings menu closes the menu.
 */
class PopupItemClickListener implements AdapterView.OnItemClickListener {

    private MyDynamicInfoActivity activity;

    PopupItemClickListener(MyDynamicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The null check skips dismissing when the activity has not made its popup window.
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
    }
}
