/*
 * Connects the week-pass home view to WeekPassHomeModel. Each load method hands the model a
 * Controller whose start and stop callbacks show and cancel the view's loading dialog. Its
 * startFor parses a successful response with Gson and delivers the bean to the view, and its
 * stopFor passes the response to ResponseHandler. View calls are guarded by isViewAttached, so a
 * response that arrives after the view detaches is not delivered to it.
 */
package com.fennorix.nep.student.business.weekpass.weekpasshome;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.WeekPassHomeBean;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.bean.WeekPrivilegeBean;
import com.fennorix.nep.student.business.weekpass.bhweekpass.WeekPassHomeRequest;
import com.fennorix.nep.student.utils.ResponseHandler;

public class WeekPassHomePresenter extends BasePresenter<WeekPassHomeView> {
    private Context context;
    private WeekPassHomeModel model;

    public WeekPassHomePresenter(Context context) {
        this.context = context;
        model = new WeekPassHomeModel();
    }

    /**
     * Fetches privilege data through the model's common-parameter request rather than the area and
     * grade request.
     */
    public void loadPrivilege() {
        WeekPassHomeRequest.RequestArgs args = new WeekPassHomeRequest.RequestArgs("");
        if (model != null) {
            model.loadHome(new Controller<Response>() {
                @Override
                public void start() {
                    if (isViewAttached()) {
                        getView().showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response response) {
                    if (response.isSucceed()) {
                        if (isViewAttached()) {
                            if (!response.isSucceed()) {
                                ToastUtil.showToast(context, context.getString(R.string.no_weekpass_info));
                            } else {
                                String jsonData=response.getJson();
                                // The same JSON is parsed into two types. WeekPassPrivilegeBean
                                // goes to the view, while WeekPrivilegeBean is serialized again
                                // and stored in UserSession. The session therefore holds JSON of
                                // that type's fields rather than the raw response.
                                WeekPassPrivilegeBean weekPassPrivilegeBean= new Gson().fromJson(jsonData,WeekPassPrivilegeBean.class);
                                if (weekPassPrivilegeBean!=null){
                                    WeekPrivilegeBean weekPrivilegeBean=new Gson().fromJson(jsonData,WeekPrivilegeBean.class);
                                    UserSession.setPrivilege(new Gson().toJson(weekPrivilegeBean));
                                    getView().onPrivilegeLoaded(weekPassPrivilegeBean);
                                }
                            }
                        }
                    }
                }

                @Override
                public void stop() {
                    if (isViewAttached()) {
                        getView().cancelLoadingDialog();
                    }
                }

                @Override
                public void stopFor(Response response) {
                    // Unlike the other callbacks, this one does not check view attachment; it only
                    // needs the context and the response.
                    ResponseHandler.handleResponse(context, response);
                }
            });
        }
    }

    /**
     * Requests home content for one area and grade; gardeId is sent as the gradeId request value.
     */
    public void loadHome(String areaCode,String gardeId) {
        WeekPassHomeModel.AreaGradeParams params = new WeekPassHomeModel.AreaGradeParams(areaCode,gardeId);
        if (model != null) {
            model.loadHomeByArea(params, new Controller<Response>() {
                @Override
                public void start() {
                    if (isViewAttached()) {
                        getView().showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response response) {
                    if (response.isSucceed()) {
                        if (isViewAttached()) {
                            String jsonData=response.getJson();
                            // Gson returns null for empty JSON, and in that case the view is not
                            // called.
                            WeekPassHomeBean weekPassHomeBean= new Gson().fromJson(jsonData,WeekPassHomeBean.class);
                            if (weekPassHomeBean!=null){
                                getView().onHomeLoaded(weekPassHomeBean);
                            }
                        }
                    }
                }

                @Override
                public void stop() {
                    if (isViewAttached()) {
                        getView().cancelLoadingDialog();
                    }
                }

                @Override
                public void stopFor(Response response) {
                    ResponseHandler.handleResponse(context, response);
                }
            });
        }
    }
}
