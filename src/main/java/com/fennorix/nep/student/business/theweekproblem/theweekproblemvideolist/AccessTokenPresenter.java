/*
 * Runs the access-token lookup for one view. loadAccessToken hands the model a controller whose
 * callbacks show a loading dialog on start, pass the token or the server message on the response,
 * and close the dialog on stop. Every callback that touches the view first checks that the view
 * field is not null. stopFor goes through ResponseHandler with the stored context instead.
 */
package com.fennorix.nep.student.business.theweekproblem.theweekproblemvideolist;

import android.content.Context;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.TextUtil;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.utils.ResponseHandler;

import java.util.Map;

public class AccessTokenPresenter extends BasePresenter<AccessTokenView> {
    private AccessTokenView view;
    private Context context;
    private AccessTokenModel model;


    public AccessTokenPresenter(Context context, AccessTokenView view) {
        this.view = view;
        this.context = context;
        model = new AccessTokenModel();
    }

    /**
     * 获取accessToken
     */
    public void loadAccessToken(String url) {
        model.requestAccessToken(new Controller<Response>() {

            @Override
            public void start() {
                if (view != null) {
                    view.showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response response) {
                if (view != null) {
                    // On success the token is read from the data map. On failure the server's
                    // message is shown as a toast.
                    if (response.isSucceed()) {
                        Map<String, Object> map = response.getData();
                        // The token reaches the view only when it is non-blank. A successful
                        // response with a blank token causes no view call at all.
                        if (!TextUtil.isAnyBlank(new String[]{(String) map.get("access_token")})) {
                            view.onTokenLoaded((String) map.get("access_token"));
                        }
                    } else {
                        view.showToastMessage(response.getResMsg());
                    }

                }

            }

            @Override
            public void stop() {
                if (view != null) {
                    view.cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response response) {
                // This callback does not check the view, so it runs even when the view field is
                // null.
                ResponseHandler.handleResponse(context, response);
            }
        }, url);
    }
}
