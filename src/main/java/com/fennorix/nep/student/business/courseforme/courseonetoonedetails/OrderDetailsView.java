/*
 * Screen side of the order details flow; receives the loaded order, which may be null.
 */
package com.fennorix.nep.student.business.courseforme.courseonetoonedetails;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.OrderDetailsBean;

/**
 * 订单详情页面
 */
public interface OrderDetailsView extends BaseView {

    void showOrderDetails(OrderDetailsBean orderDetails);
}
