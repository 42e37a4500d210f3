/*
 * Screen contract that adds displaying a list of summaries to BaseView.
 */
package com.fennorix.nep.student.business.readChat.summaryFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

public interface SummaryView<T> extends BaseView {

    void showSummaries(List<T> summaries);
}
