/*
 * Results the live home page receives from DDHomePresenter, covering page data, sign-up, live-room
 * entry and homework reminders; unlike the calendar and course views, it does not extend BaseView.
 */
package com.fennorix.nep.student.business.directseed.directhome;

import com.fennorix.nep.student.bean.DDHomeEntity;

/**
 * The live home page as DDHomePresenter(Context) drives it.
 */
public interface DDHomeView {
    void onHomeDataLoaded(DDHomeEntity ddHomeBean);

    void onPrivilegeCodeLoaded(String pri);

    /** 1: signed up. */
    void onSignUpResult(int status);

    void onSignFailed(String msg);

    /** An empty token with code "107": the class has not started yet. */
    void onLiveTokenLoaded(String token, String code);

    void onAdvertisementsLoaded(Object data);

    /** A non-empty showMsg: homework of today is unfinished. */
    void onUnfinishedHomework(String showMsg, String tilte);
}
