/*
 * Callbacks for the detail screen: showDetail with the loaded course, onPlayClick with an outlet
 * code, and the activation prompt.
 */
package com.fennorix.nep.student.business.learningtreasure.view;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.QuestionBean;

/**
 * 伴学宝详情界面
 */
public interface LearningTreasureView extends BaseView {

    //显示详情数据
    void showDetail(QuestionBean bean);

    //处理播放点击事件
    void onPlayClick(String outletCode);

    void showActivationDialog();
}
