/*
 * Feedback screen contract: show a chosen category and close the page.
 */
package com.fennorix.nep.student.business.mine.feedbackFunction;

import com.fennorix.android.base.BaseView;

/**
 * 反馈界面
 *
 */
public interface FeedbackView extends BaseView {
    void showType(int pos);
    void closePage();
}
