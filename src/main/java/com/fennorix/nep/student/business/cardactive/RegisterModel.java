/*
 * Sends the SMS code, registration and login requests and reports each outcome to
 * RegisterPresenter. Registration and login hash the password with HashUtils and upper-case the
 * hex before sending, and both send user identity 2. A successful registration goes straight into
 * login with the same arguments. A successful login stores the session and credentials locally
 * before the presenter is told.
 */
package com.fennorix.nep.student.business.cardactive;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.utils.HashUtils;

import org.apache.http.Header;

public class RegisterModel {

    private Context context;
    private RegisterPresenter presenter;
    private Gson gson;

    public RegisterModel(RegisterPresenter presenter, Context context) {
        this.context = context;
        this.presenter = presenter;
        gson = new Gson();
    }

    public void sendSms(final String phone) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("account", phone);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""),
                params, new CallbackResponseHandler(presenter) {
                    @Override
                    public void handleResponse(Response response) {
                        if (response.isSucceed()) {
                            presenter.showError("短信发送成功！");
                        } else {
                            // The result code is parsed as an int for the view; a non-numeric code
                            // throws NumberFormatException inside the handler.
                            presenter.handleSmsError(Integer.parseInt(response.getResCode()));

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * params needs at least account, plain password and check code. The plain password stays in
     * the array because the same array is reused for login.
     */
    public void register(String[] params) {
        RequestParams params1 = ApiRequestHelper.buildCommonParams();
        params1.put("account", params[0]);
        params1.put("password", HashUtils
                .computeHexDigest(params[1]).toUpperCase());
        params1.put("checkCode", params[2]);
        params1.put("userIdentity", "2");
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""),
                params1, new CallbackResponseHandler(presenter) {
                    @Override
                    public void handleResponse(Response response) {
                        if (!response.isSucceed()) {
                            presenter.showError(response.getResMsg());
                            // Every unsuccessful registration reports the fixed code 103 after the
                            // server message.
                            presenter.handleRegisterError(103);
                        } else {
                            // The array still holds the unhashed password, so login hashes it
                            // again the same way; login reads only params[0] and params[1].
                            presenter.autoLogin(params);
                            presenter.showError("");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);

                    }
                });
    }

    public void login(String[] params) {
        RequestParams params1 = ApiRequestHelper.buildCommonParams();
        params1.put("account", params[0]);
        params1.put("password", HashUtils
                .computeHexDigest(params[1]).toUpperCase());
        params1.put("userIdentity", "2");
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""),
                params1, new CallbackResponseHandler(presenter) {
                    @Override
                    public void handleResponse(Response response) {
                        if (!response.isSucceed()) {
                            // An unsuccessful reply and an HTTP failure both call onLoginSuccess
                            // with no arguments, which the presenter treats as a failed login.
                            presenter.onLoginSuccess();
                        } else {
                            // Saves the session data, then the account, the hashed password and a
                            // login flag of 1 in preferences. Only after that is the presenter
                            // told, with the user identity as the one argument that marks success.
                            UserSession.saveUserInfo(context, response.getData());

                            PrefsHelper.putString(context, "account", params[0]);
                            PrefsHelper.putString(context, "password", HashUtils.computeHexDigest(params[1]).toUpperCase());
                            PrefsHelper.putString(context, "islogin", "1");
                            presenter.onLoginSuccess(UserSession.getUserIdentity());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Unlike the other handlers here, this does not call super.onFailure.
                        presenter.onLoginSuccess();
                    }
                });
    }
}
