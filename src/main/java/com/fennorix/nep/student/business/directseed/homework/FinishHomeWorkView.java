/*
 * Callbacks for a homework list fed by FinishHomeWorkPresenter: loaded lists, loaded questions,
 * and refreshData, which the presenter calls right after onHomeWorkLoaded when loadHomeWork was
 * used.
 */
package com.fennorix.nep.student.business.directseed.homework;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.BanHomeWorkBean;
import com.fennorix.nep.student.bean.CourseExplanationBean;

/**
 * A homework list that FinishHomeWorkPresenter fills. showMessage and onPermissionDenied do
 * nothing unless the list shows them.
 */
public interface FinishHomeWorkView extends BaseView {
    void onHomeWorkLoaded(BanHomeWorkBean banHomeWorkBean);

    void onExplanationLoaded(CourseExplanationBean courseExplanationBean);

    void refreshData();

    default void showMessage(String msg) {
    }

    /**
     * Receives the server message of any failed request from the presenter.
     */
    default void onPermissionDenied(String description) {
    }
}
