/*
 * Callback through which the loader returns a parsed order, along with HttpCallback's loading,
 * error and progress hooks.
 */
package com.fennorix.nep.student.business.courseforme.courseonetoonedetails;

import com.fennorix.android.base.HttpCallback;
import com.fennorix.nep.student.bean.OrderDetailsBean;

/**
 * 订单详情界面处理
 */
public interface OrderDetailsCallback extends HttpCallback {

    /**
     * The bean may be null when no load has succeeded yet.
     */
    void onOrderDetailsLoaded(OrderDetailsBean orderDetails);
}
