package com.fennorix.nep.student.business.learningplan.punch;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.ExchangeSuccessBean;

/**
 * 每日打卡页：打卡统计、打卡视频列表、集赞兑换结果
 */
public interface DayClockView extends BaseView {
    void showDetail(ClockDetailsBean detailsBean);

    void showClockList(ClockBean clockBean);

    void showExchangeDialog(String exchangeResourceId, ExchangeSuccessBean exchangeSuccessBean);
}
