/*
 * Receives a loaded order page, either as a fresh first page or as an extra page.
 */
package com.fennorix.nep.student.business.mine.myOrderFunction.myOrder;

import com.fennorix.android.base.HttpCallback;

import java.util.List;

public interface OrderCallback<T> extends HttpCallback {
    public void onOrdersLoaded(List<T> orders);
    public void onMoreOrdersLoaded(List<T> orders);
}
