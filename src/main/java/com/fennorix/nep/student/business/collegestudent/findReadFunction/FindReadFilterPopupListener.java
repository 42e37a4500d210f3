/*
 * Ties DropDownPopup's show and dismiss callbacks to titleButton. Each callback plays one of the
 * activity's prepared animations, so the title arrow follows whether the filter is open.
 */
package com.fennorix.nep.student.business.collegestudent.findReadFunction;

import android.view.View;

import com.fennorix.nep.student.widget.DropDownPopup;

/**
 * The title arrow turns up while the filter is open and back down when it closes.
 */
class FindReadFilterPopupListener implements DropDownPopup.PopupListener {

    private FindReadActivity activity;

    FindReadFilterPopupListener(FindReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(View contentView) {
        // Plays the up animation on open.
        activity.titleButton.startAnimation(activity.arrowUpAnimation);
    }

    @Override
    public void onDismiss(View contentView) {
        // Plays the down animation on close.
        activity.titleButton.startAnimation(activity.arrowDownAnimation);
    }
}
