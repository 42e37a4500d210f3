/*
 * Loads article details for a user and an article type through ReadDetailsApi and pushes the
 * result to the attached LoadListener view. The Controller callbacks show a loading dialog on
 * start, parse a successful JSON response with Gson into ReadDetailsListBean, show the server's
 * message on failure and cancel the dialog on stop. Each call into the view is skipped when no
 * view is attached.
 */
package com.fennorix.nep.student.business.readaloud;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.utils.ResponseHandler;

public class ReadDetailsPresenter extends BasePresenter<LoadListener> {
    private ReadDetailsApi api;
    private Context context;

    public ReadDetailsPresenter(Context context) {
        this.context = context;
        // The api is set here, so the null check in loadDetails always passes.
        api = new ReadDetailsApi();
    }

    public void loadDetails(String userId, String articleType) {
        ReadDetailsApi.RequestArgs args = new ReadDetailsApi.RequestArgs(userId, articleType);
        if (api != null) {
            api.requestDetails(args, new Controller<Response>() {
                @Override
                public void start() {
                    if (isViewAttached()) {
                        getView().showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response data) {
                    if (isViewAttached()) {
                        if (data.isSucceed()) {
                            String json = data.getJson();
                            Log.e("done", "processData: " + json);
                            Gson gson = new Gson();
                            // Gson returns null for null or empty JSON. In that case onLoaded is
                            // not called and the view receives nothing.
                            ReadDetailsListBean readListBean = gson.fromJson(json, ReadDetailsListBean.class);
                            if (readListBean != null) {
                                getView().onLoaded(readListBean);
                            }
                        } else {//服务器返回错误提示
                            // On a failed response the server's message is shown as a toast, and
                            // onLoaded is not called.
                            String errorMsg = data.getResMsg();
                            getView().showToastMessage(errorMsg);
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
                public void stopFor(Response data) {
                    // Unlike the other callbacks, this one does not check for an attached view. It
                    // passes the stored Context and the response to ResponseHandler.
                    ResponseHandler.handleResponse(context, data);
                }
            });
        }
    }

}
