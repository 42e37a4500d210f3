/*
 * View contract for adding a wrong question, whose submit result arrives as 0 or -1.
 */
package com.fennorix.nep.student.business.weekpass.shortboardtitle.adderrortopic;

import com.fennorix.android.base.BaseView;

public interface AddErrorView extends BaseView {
    void onSubmitResult(int result);
}
