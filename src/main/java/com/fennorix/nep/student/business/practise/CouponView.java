/*
 * Empty default methods let a screen implement only the coupon callback it needs, while
 * CouponPresenter may call either one.
 */
package com.fennorix.nep.student.business.practise;

import com.fennorix.nep.student.bean.CouponBean;

/**
 * 优惠券回调：列表加载完成、兑换成功。只关心其中一部分的页面可不实现其余方法。
 */
public interface CouponView {

    default void onCouponsLoaded(CouponBean couponBean) {
    }

    default void onExchangeSuccess(CouponBean.DataBean.ListBean dataBean) {
    }
}
