/*
 * Loads one appointment page through AppointmentRequest and passes the result to the attached
 * MyReservationView. A successful response's list is converted into MyAppointmentBean objects. The
 * server's currPage then decides whether those rows replace the list (page 1) or are appended. A
 * failed response shows the empty state. Every view call is guarded, so a result that arrives
 * after the view has detached is dropped.
 */
package com.fennorix.nep.student.business.weekpass.myreservation;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.MyAppointmentBean;
import com.fennorix.nep.student.utils.ResponseHandler;

import java.util.List;
import java.util.Map;

public class MyReservationPresenter extends BasePresenter<MyReservationView> {
    private AppointmentRequest request;
    private Gson gson;
    private Context context;

    public MyReservationPresenter(Context context) {
        this.context = context;
        request = new AppointmentRequest();
    }

    public void loadPage(int page) {
        request.loadAppointments(new Controller<Response>() {
            @Override
            public void start() {
                // start and stop wrap the request with the view's loading dialog.
                if (getView() != null) {
                    getView().showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response response) {
                if (getView() != null) {
                    if (response.isSucceed()) {
                        List<MyAppointmentBean> beans;
                        // The list arrives as generic maps; serializing it and parsing it again
                        // with a TypeToken turns them into typed beans.
                        List<Map<String, Object>> list = (List<Map<String, Object>>) response.getData().get("list");
                        gson = new Gson();
                        String data = gson.toJson(list);
                        beans = gson.fromJson(data, new TypeToken<List<MyAppointmentBean>>() {
                        }.getType());
                        // The server's currPage decides, not the requested page: "1" replaces the
                        // rows, while "2" or higher appends them.
                        if ("1".equals((String) response.getData().get("currPage"))) {
                            getView().showAppointments(beans);
                        } else {
                            getView().appendAppointments(beans);
                        }
                    } else {
                        getView().showEmpty();
                    }
                }
            }

            @Override
            public void stop() {
                if (getView() != null) {
                    getView().cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response response) {
                ResponseHandler.handleResponse(context, response);
            }
        }, page);
    }

}
