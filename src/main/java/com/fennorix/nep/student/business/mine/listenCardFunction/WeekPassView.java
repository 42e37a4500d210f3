/*
 * View contract for the week pass screen. showUserInfo and showSubmitResult share the type T,
 * while the presenter uses the raw type to pass UserInfoBean and Object values through them, or
 * null after failures.
 */
package com.fennorix.nep.student.business.mine.listenCardFunction;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;

public interface WeekPassView<T> extends BaseView{

    public void showWeekPass(WeekPassPrivilegeBean data);

    public void showListenCard(ListenCardBean data);

    public void showUserInfo(T data);

    public void showSubmitResult(T data);
}
