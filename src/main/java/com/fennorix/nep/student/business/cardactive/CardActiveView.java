/*
 * Callbacks the card activation screen implements to get results. The listen card, info and card
 * info callbacks receive null when a request fails.
 */
package com.fennorix.nep.student.business.cardactive;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.business.mine.listenCardFunction.ListenCardBean;

public interface CardActiveView<T> extends BaseView {
    void onWeekPassLoaded(WeekPassPrivilegeBean bean);

    void onListenCardLoaded(ListenCardBean bean);

    void onInfoSaved(Object info);

    void onCardInfoResult(Object result);
}
