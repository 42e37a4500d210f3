/*
 * Receives the class homework report from BanCourseReportPresenter, or null when the request
 * failed.
 */
package com.fennorix.nep.student.business.directseed.homework;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.BanReportBean;

/**
 * The homework report of one class.
 */
public interface BanCourseReportView extends BaseView {
    void showReport(BanReportBean banReportBean);
}
