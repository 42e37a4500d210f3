/*
 * View contract for the purchase screen, generic in the classmates bean type E, which the
 * presenter fixes.
 */
package com.fennorix.nep.student.business.weekpass.buyzz;

import com.fennorix.android.base.BaseView;
import com.fennorix.android.bean.Response;

/**
 * 购买周周通（原生页）：已开通的同学、下单结果
 */
public interface OpenClassmateView<E> extends BaseView {

    void showOpenClassmates(E bean);

    // 下单成功，返回微信支付参数
    void onOrderCreated(Response response);

    void onOrderFailed();

    /**
     * WeekPassPresenter calls this from the stop step of both of its requests.
     */
    void onRequestFinished();
}
