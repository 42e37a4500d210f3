/*
 * Gates opening a target screen behind a login check and, for some request types, a server
 * privilege check. startWithLoginCheck records the key first. When the session identity is "-1" it
 * starts LoginActivity for a result. Otherwise it calls the LoginCallback directly for type
 * "login", or only after a privilege request for other types. setLoginResult puts result code 2 on
 * an activity with an optional key, and getPermissionKey returns the recorded key. There is one
 * shared instance, so the key always belongs to the most recent startWithLoginCheck call.
 */
package com.fennorix.nep.student.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.core.HttpManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;
import com.fennorix.nep.student.common.callback.DialogResponseHandler;

public class LoginManager {
    private static LoginManager instance;
    /**
     * Overwritten by every startWithLoginCheck call, including calls that end in the login
     * redirect.
     */
    private String permissionKey;

    private LoginManager(){}

    public static LoginManager getInstance() {
        if (null == instance) {
            synchronized (LoginManager.class) {
                if (null == instance) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Posts the common request parameters. On a non-null response it stores the whole response as
     * JSON through UserSession.setPrivilege, then tests the privilege flag that matches the type.
     * A null response invokes neither callback method, and so does a type other than
     * "dangPermissions" or "zhouPermissions".
     */
    private void checkPermissions(Context context, Class<?> clazz, String type, String key, LoginCallback callback) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        HttpManager.getInstance().post(ApiRequestHelper.getRequestUrl(""), params, new DialogResponseHandler(context) {
            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    UserSession.setPrivilege(new Gson().toJson(response));
                    if (type.equals("dangPermissions")) {
                        if (CommonUtils.hasExtendedPrivilege()) {
                            callback.onPermitted(clazz, key);
                        } else {
                            callback.onRejected();
                        }
                    } else if (type.equals("zhouPermissions")) {
                        if (CommonUtils.hasBasicPrivilege()) {
                            callback.onPermitted(clazz, key);
                        } else {
                            callback.onRejected();
                        }
                    }
                }
            }

            @Override
            public void onMessage(String msg) {
                // A message reply only shows a fixed toast and does not invoke the callback.
                ToastUtil.showToast(context, context.getString(R.string.no_weekpass_info));
            }
        });
    }

    /**
     * 登录验证
     */
    public void startWithLoginCheck(Context context, Class<?> clazz, String type, String key, LoginCallback callback) {
        permissionKey = key;
        // The context is cast to Activity on this branch, so callers must pass one; no callback
        // method runs here.
        if ("-1".equals(UserSession.getUserIdentity())) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("loginFrom", 101);
            ((Activity)context).startActivityForResult(intent, 1);
        } else {
            if ("login".equals(type)) { //已登录的
                callback.onPermitted(clazz, key);
            } else {
                checkPermissions(context, clazz, type, key, callback);
            }
        }
    }

    /**
     * Result code 2 is set either way; a null or empty key means no data intent is attached.
     */
    public void setLoginResult(Context context, String key) {
        if (!TextUtils.isEmpty(key)) {
            Intent intent = new Intent();
            intent.putExtra("key", key);
            ((Activity)context).setResult(2, intent);
        } else {
            ((Activity)context).setResult(2);
        }
    }

    public String getPermissionKey() {
        return permissionKey;
    }

    public interface LoginCallback {
        void onPermitted(Class<?> clazz, String key);
        void onRejected();
    }
}
