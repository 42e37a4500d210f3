/*
 * Callbacks that carry a class course's loaded details and explanations, the tokens needed to
 * enter its live room or a playback, the signed-up state and permission messages onto the screen.
 */
package com.fennorix.nep.student.business.directseed.bandetails;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.BanCourseDetailsBean;
import com.fennorix.nep.student.bean.CourseExplanationBean;

/**
 * The class-course detail screen, as BanCourseDetailsPresenter drives it.
 */
public interface BanCourseDetailsView extends BaseView {
    void onCourseLoaded(BanCourseDetailsBean courseData);

    void onExplanationLoaded(CourseExplanationBean bean);

    void openLiveRoom(String videoToken, String classId);

    /**
     * Entering a playback differs from entering the live room only by the extra video id.
     */
    void openPlayback(String videoToken, String classId, String videoId);

    void showSignedUpState();

    void checkPracticeAndStart();

    void showPermissionError(String tip);
}
