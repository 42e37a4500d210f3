/*
 * Loads a user's medal list through MedalModel and shows it on the attached LoadListener view. The
 * Controller callbacks bracket the request: start shows a loading dialog, startFor parses the
 * reply, stop hides the dialog, and stopFor hands the reply to ResponseHandler. Each view call is
 * guarded by isViewAttached, so a view that detaches mid-request is left alone.
 */
package com.fennorix.nep.student.business.readaloud;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.utils.ResponseHandler;

public class ReadMedalPresenter extends BasePresenter<LoadListener> {

    private MedalModel model;
    private Context context;

    public ReadMedalPresenter(Context context) {
        this.context = context;
        model = new MedalModel();
    }

    /**
     * 获取奖杯列表
     */
    public void loadMedal(String userId) {
        MedalModel.UserIdRequest request = new MedalModel.UserIdRequest(userId);
        if (model != null) {
            model.loadMedalList(request, new Controller<Response>() {
                @Override
                public void start() {
                    if (isViewAttached()) {
                        getView().showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response response) {
                    if (isViewAttached()) {
                        if (response.isSucceed()) {
                            String json = response.getJson();
                            // Writes the raw JSON to the log at error level.
                            Log.e("done","processData: "+json);
                            Gson gson = new Gson();
                            ReadMedalBean medalBean = gson.fromJson(json, ReadMedalBean.class);
                            if (medalBean != null) {
                                getView().onLoaded(medalBean);
                            }
                        } else {
                            getView().showToastMessage(response.getResMsg());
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
                    // Needs no attached view and uses the context from construction.
                    ResponseHandler.handleResponse(context,response);
                }
            });
        }
    }
}
