/*
 * View side of the order list: show a first page, or append another.
 */
package com.fennorix.nep.student.business.mine.myOrderFunction.myOrder;

import com.fennorix.android.base.BaseView;

import java.util.List;

public interface OrderView<T> extends BaseView {
    public void showOrders(List<T> orders);
    public void showMoreOrders(List<T> orders);

}
