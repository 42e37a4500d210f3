/*
 * Callbacks a view receives when an answer submission succeeds, with its result, or fails.
 */
package com.fennorix.nep.student.business.theweekproblem.practicelisten;

import com.fennorix.android.base.BaseView;

public interface SubmitView<T> extends BaseView {

    void onSubmitSuccess(T result);

    void onSubmitFailed();
}
