/*
 * Contract for starting an asynchronous load of one order by its id.
 */
package com.fennorix.nep.student.business.courseforme.courseonetoonedetails;

/**
 * 订单详情页面数据加载
 */
public interface OrderDetailsLoader {

    void loadOrderDetails(String orderId);
}
