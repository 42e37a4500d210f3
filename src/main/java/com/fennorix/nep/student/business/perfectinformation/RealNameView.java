/*
 * View contract through which RealNamePresenter reports a successfully saved real name.
 */
package com.fennorix.nep.student.business.perfectinformation;

import com.fennorix.android.base.BaseView;

public interface RealNameView extends BaseView{
    void onSaveResult(String realName);
}
