package com.fennorix.nep.student.business.learningplan.punch;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.ExchangeSuccessBean;

/**
 * 累计打卡页：打卡排行列表、累计统计、兑换结果
 */
public interface ExchangeCallback extends BaseView {
    void onClockListLoaded(ClockBean result);

    void onClockDetailsLoaded(ClockDetailsBean clockDetails);

    void onExchangeSuccess(String msg, ExchangeSuccessBean result);
}
