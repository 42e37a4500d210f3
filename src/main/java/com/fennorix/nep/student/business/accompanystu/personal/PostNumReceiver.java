/*
 * Reloads MyZonePostFragment's posts from page 0 when a post-number broadcast carries Tag "0".
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PostNumReceiver  extends BroadcastReceiver {
    final  MyZonePostFragment view;
    PostNumReceiver(MyZonePostFragment view){
        this.view = view;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction()=="android.intent.action.CHANGE_POST_NUMBER"){
            String tag = intent.getStringExtra("Tag");
            // Any other or missing Tag is ignored. Otherwise it reloads page 0, scrolls to the top
            // and shows the refresh indicator, so the fragment's presenter must already exist.
            if("0".equals(tag)) {
                view.pageIndex = 0;
                view.presenter.loadPosts(view.userId, "" + view.pageIndex, 0);
                view.listView.setSelection(0);
                view.listView.startRefresh();
            }
        }
    }
}
