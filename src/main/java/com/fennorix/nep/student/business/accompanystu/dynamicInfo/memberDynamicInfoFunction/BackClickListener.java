/*
 * Handles the back button's click by finishing the held member status activity; it keeps no state
 * besides that activity reference.
 */
package com.fennorix.nep.student.business.accompanystu.dynamicInfo.memberDynamicInfoFunction;

import android.view.View;

/**
 * The back button closes the member's status screen.
 */
class BackClickListener implements View.OnClickListener {

    private MemberDynamicInfoActivity activity;

    BackClickListener(MemberDynamicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
