package com.fennorix.nep.student.business.mine.authenticationFunction;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.FileUploadClient;
import com.fennorix.nep.student.bean.AuthenticationBean;

/**
 * Student authentication: reads the stored form, uploads the head and student-card images,
 * submits the form and sets the new head image. A failed response is shown as a toast.
 */
public class AuthenticationPresenter extends BasePresenter {

    private final AuthenticationView authView;
    private final HttpRequester requester;

    public AuthenticationPresenter(Context context, AuthenticationView view) {
        super(context, view);
        this.authView = view;
        this.requester = new HttpRequester(context);
    }

    public void queryAuthentication(String userId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", userId);
        requester.post(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    authView.showToastMessage(response.getResMsg());
                    return;
                }
                AuthenticationBean bean = new Gson().fromJson(new Gson().toJson(response.getData()), AuthenticationBean.class);
                if (bean != null) {
                    authView.fillData(bean);
                }
            }
        });
    }

    public void uploadImage(String path, final int target) {
        authView.showLoadingDialog("");
        FileUploadClient.uploadFiles(ApiRequestHelper.getRequestUrl(""), ApiRequestHelper.buildCommonParams(), new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                authView.cancelLoadingDialog();
                if (!response.isSucceed()) {
                    authView.showToastMessage(response.getResMsg());
                    return;
                }
                authView.showImage(response.getString("ids"), target);
            }
        }, path);
    }

    public void submitAuthentication(AuthenticationBean bean) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("data", new Gson().toJson(bean));
        requester.post(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (response.isSucceed()) {
                    authView.onSubmitSuccess();
                } else {
                    authView.showToastMessage(response.getResMsg());
                }
            }
        });
    }

    public void updateHeadImage(String userId, String imgId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", userId);
        params.put("imgId", imgId);
        requester.post(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    authView.showToastMessage(response.getResMsg());
                }
            }
        });
    }
}
