/*
 * Forwards a click on the writer's head to PostActivity.openUserZone; that method decides what
 * opens.
 */
package com.fennorix.nep.student.business.accompanystu.personal.postFunction;

import android.view.View;

/**
 * A tap on the topic writer's head opens the writer's zone.
 */
class HeaderClickListener implements View.OnClickListener {

    private PostActivity activity;

    HeaderClickListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openUserZone();
    }
}
