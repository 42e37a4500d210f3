/*
 * Results of DDSchedulePresenter's calendar, token, permission and practice requests, delivered to
 * the calendar screen; a failed schedule load arrives as null.
 */
package com.fennorix.nep.student.business.directseed.classschedule;

import com.fennorix.android.base.BaseView;

/**
 * The class calendar, as DDSchedulePresenter drives it.
 */
public interface DDScheduleView extends BaseView {
    void onScheduleLoaded(Object data);

    /** Live token of a class; null with code "107" when the class has not started. */
    void onPlayClicked(String token, String code);

    /**
     * Here code carries the video id taken from the playback answer.
     */
    void onPlaybackClicked(String token, String code);

    /** 1: the homework questions are stored and practice can start. */
    void onPracticeAction(int type);

    void showNoPermissionDialog(String message);

    void checkPracticeOrStart();
}
