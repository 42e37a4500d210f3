/*
 * Builds and sends the login-related POST requests of the student app. Each public method starts
 * from the common parameter set, adds its own fields, and posts to one request URL with a
 * CachedResponseHandler. The handler gets the caller's Controller and a key made of the URL, a
 * question mark and the parameters' string form. A parsed response reaches the Controller through
 * saveResponse, which hands it to startFor, while failures go unchanged to the handler's own
 * onFailure. The class declares no fields of its own, so its methods can be called in any order.
 */
package com.fennorix.nep.student.business.pageandlogin.login;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;
import com.fennorix.nep.student.utils.HashUtils;

import org.apache.http.Header;

public class LoginModel extends BaseHttpRequest {

    /**
     * 获取周权限
     */
    public void getWeekPassPrivilege(final Controller<Response> controller) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // The key string is built after every field is put into params, so two calls share a key
        // only when all their parameter values match. This method sends nothing beyond the common
        // parameters.
        post(ApiRequestHelper.getRequestUrl(""), params, new CachedResponseHandler(controller, ApiRequestHelper.getRequestUrl("") + "?" + params) {
            @Override
            public void saveResponse(Response response) {
                // saveResponse is the only path from the handler to the Controller's startFor. The
                // response is passed on exactly as the handler delivers it.
                controller.startFor(response);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
            }
        });
    }

    public void loginByCode(String code, final Controller<Response> controller) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // The code is sent as passed in. LoginPresenter saves a digest of it only after a
        // successful login.
        params.put("code", code);
        post(ApiRequestHelper.getRequestUrl(""), params, new CachedResponseHandler(controller, ApiRequestHelper.getRequestUrl("") + "?" + params) {
            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
            }
        });
    }


    /**
     * 密码登录(学生)
     */
    public void loginWithPassword(String account, String password, final Controller<Response> controller) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("account", account);
        // The password is sent as the upper-cased hex digest from HashUtils, not as typed.
        // LoginPresenter later stores this same digest form in preferences.
        params.put("password", HashUtils.computeHexDigest(password).toUpperCase());
        // userIdentity is sent as the fixed value "2", as in the other two password logins.
        params.put("userIdentity", "2");
        post(ApiRequestHelper.getRequestUrl(""), params, new CachedResponseHandler(controller, ApiRequestHelper.getRequestUrl("") + "?" + params) {
            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
            }
        });
    }

    /**
     * 带验证码的登录
     */
    public void loginWithCheckCode(String account, String password, String checkCode,final Controller<Response> controller) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("account", account);
        params.put("password", HashUtils.computeHexDigest(password).toUpperCase());
        // The fields are the same as in loginWithPassword, including the hashed password, plus
        // checkCode sent as given.
        params.put("checkCode", checkCode);
        params.put("userIdentity", "2");
        post(ApiRequestHelper.getRequestUrl(""), params, new CachedResponseHandler(controller, ApiRequestHelper.getRequestUrl("") + "?" + params) {
            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
            }
        });
    }

    /**
     * 密码登录(学生)(密码未加密)
     */
    public void loginWithRawPassword(String account, String password, final Controller<Response> controller) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("account", account);
        // Unlike loginWithPassword, the password goes into the request exactly as passed in, with
        // no digest applied.
        params.put("password", password);
        params.put("userIdentity", "2");
        post(ApiRequestHelper.getRequestUrl(""), params, new CachedResponseHandler(controller, ApiRequestHelper.getRequestUrl("") + "?" + params) {
            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
            }
        });
    }


    /**
     * 账号及验证码请求(学生)
     */
    public void loginByAccountCode(String account, String code, final Controller<Response> controller) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("account", account);
        params.put("code", code);
        // TextUtils.isEmpty is true for both null and "", so either case sends the device id as
        // userId in place of a user id.
        if (TextUtils.isEmpty(UserSession.getUserId())) {
            params.put("userId", UserSession.getDeviceId());
        } else {
            params.put("userId", UserSession.getUserId());
        }
        post(ApiRequestHelper.getRequestUrl(""), params, new CachedResponseHandler(controller, ApiRequestHelper.getRequestUrl("") + "?" + params) {
            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
            }
        });
    }
}
