/*
 * Sends the two payment-password HTTP requests and turns each response into a callback on the data
 * view. The constructor hands the callback to HttpRequester and also keeps it cast to
 * PaymentPwdDataView, so each request's CallbackResponseHandler and both result branches report to
 * one object. A failed response goes to showError with the server message. A successful one
 * triggers onCodeSent or onSetSuccess.
 */
package com.fennorix.nep.student.business.mine.setPaymentPwdFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.HashUtils;

public class PaymentPwdModelImpl extends HttpRequester implements PaymentPwdModel {
    private Context context;
    private PaymentPwdDataView dataView;

    public PaymentPwdModelImpl(Context context, HttpCallback callback) {
        super(context, callback);
        this.context = context;
        // The callback must also implement PaymentPwdDataView, or this cast throws
        // ClassCastException at construction; PaymentPwdPresenter passes itself.
        this.dataView = (PaymentPwdDataView) callback;
    }

    @Override
    public void sendVerificationCode() {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // The code request carries only the common parameters plus the session account.
        params.put("account", UserSession.getAccount());
        get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler(this.dataView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    dataView.showError(response.getResMsg());
                } else {
                    dataView.onCodeSent();
                }
            }
        });
    }

    @Override
    public void setPaymentPassword(String account, String password, String verificationCode) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", UserSession.getUserId());
        // Only the upper-cased hex digest from HashUtils goes into the request, not the typed
        // password.
        params.put("password", HashUtils.computeHexDigest(password).toUpperCase());
        params.put("phone", account);
        params.put("checkCode", verificationCode);
        get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler(this.dataView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    PaymentPwdModelImpl.this.dataView.showError(response.getResMsg());
                } else {
                    // The success text goes through showError, which the presenter shows as a
                    // toast, before onSetSuccess closes the screen.
                    dataView.showError(PaymentPwdModelImpl.this.context.getResources().getString(R.string.pad_is_ok));
                    PaymentPwdModelImpl.this.dataView.onSetSuccess();
                }
            }
        });
    }
}
