/*
 * Reloads the owning accompany list from its first page when the list-refresh local broadcast
 * arrives.
 */
package com.fennorix.nep.student.business.accompanystu.myAccompanyListFunction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AccompanyReceiver extends BroadcastReceiver {
    final  MyAccompanyListActivity view;
    AccompanyReceiver(MyAccompanyListActivity view){
        this.view=view;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if("android.intent.action_LOAD_APPIONT_ACCOMPANY".equals(intent.getAction())){
            // Resets the page counter to 1 before asking the presenter to load, then scrolls the
            // list back to its top row.
            view.pageNum= 1;
            view.presenter.load();
            view.refreshListView.setSelection(0);
        }
    }

}
