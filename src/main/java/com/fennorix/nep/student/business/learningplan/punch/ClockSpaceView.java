package com.fennorix.nep.student.business.learningplan.punch;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.ClockSpaceHeadBean;

/**
 * 打卡空间：头部信息、打卡记录第一页与后续页
 */
public interface ClockSpaceView extends BaseView {
    void showHead(ClockSpaceHeadBean clockSpaceHeadBean);

    void showList(Object obj);

    void showMoreList(Object obj);
}
