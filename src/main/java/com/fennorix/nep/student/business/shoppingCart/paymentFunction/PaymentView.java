/*
 * Contract the payment presenter uses to drive the checkout screen: show loaded info, launch
 * Alipay or WeChat, and report balance-payment success or load failure.
 */
package com.fennorix.nep.student.business.shoppingCart.paymentFunction;

import com.fennorix.android.base.BaseView;

import java.util.Map;

public interface PaymentView<E> extends BaseView {

    /**
     * 显示支付详情
     */
    void showPaymentInfo(E info);

    /**
     * 打开alipay
     */
    void openAliPay(String content,String sign);

    /**
     * 发起微信支付
     */
    void sendWeixinRequest(Map map);

    /**
     * 支付成功
     */
    void onPaySuccess();

    /**
     * 获取信息失败
     */
    void onPayFail();

}
