/*
 * Requests one page of orders; loadTouchtype picks replace or append handling.
 */
package com.fennorix.nep.student.business.mine.myOrderFunction.myOrder;

public interface OrderLoader {
    public void loadOrders(int pageIndex, int loadTouchtype, String queryType);
}
