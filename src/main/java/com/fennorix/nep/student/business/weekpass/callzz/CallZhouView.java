/*
 * Callbacks the presenter uses to deliver search results, uploaded image ids and reservation
 * success.
 */
package com.fennorix.nep.student.business.weekpass.callzz;

import com.fennorix.android.base.BaseView;

public interface CallZhouView extends BaseView {
    void showReservations(Object result);

    void submitWithIds(String result);
    void onReserveSuccess();
}
