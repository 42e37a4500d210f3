/*
 * Contract the presenter drives: replace rows for the first page, append rows for later pages, or
 * show the empty state.
 */
package com.fennorix.nep.student.business.weekpass.myreservation;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.MyAppointmentBean;

import java.util.List;

public interface MyReservationView extends BaseView{
    void showAppointments(List<MyAppointmentBean> appointments);
    void appendAppointments(List<MyAppointmentBean> appointments);
    void showEmpty();
}
