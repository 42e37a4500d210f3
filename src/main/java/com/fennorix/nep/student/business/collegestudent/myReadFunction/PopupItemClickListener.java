/*
 * Any row tap only dismisses the activity's popup window; the position and id are ignored.
 */
package com.fennorix.nep.student.business.collegestudent.myReadFunction;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row of the title-bar menu closes the menu.
 */
class PopupItemClickListener implements AdapterView.OnItemClickListener {

    private MyReadActivity activity;

    PopupItemClickListener(MyReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // popupWindow is read at tap time and may still be null if the menu was never built.
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
    }
}
