/*
 * HTTP callback that also receives the loaded list of summaries.
 */
package com.fennorix.nep.student.business.readChat.summaryFunction;

import com.fennorix.android.base.HttpCallback;

import java.util.List;

public interface SummaryListCallback<T> extends HttpCallback {
    void onSummariesLoaded(List<T> summaries);
}
