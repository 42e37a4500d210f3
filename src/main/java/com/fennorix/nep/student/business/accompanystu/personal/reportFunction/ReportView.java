/*
 * ReportPresenter calls finishView only after the success toast, never on a failed reply.
 */
package com.fennorix.nep.student.business.accompanystu.personal.reportFunction;

import com.fennorix.android.base.BaseView;

/**
 * The report editor, which closes once the report is accepted.
 */
public interface ReportView extends BaseView {

    void finishView();
}
