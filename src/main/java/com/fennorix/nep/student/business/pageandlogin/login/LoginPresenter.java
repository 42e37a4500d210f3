/*
 * Drives the login screen. Each public login or privilege method calls the matching LoginModel
 * request with an anonymous Controller: start and stop show and hide the loading dialog, stopFor
 * hands the response to ResponseHandler, and startFor decides what the view sees. After a
 * successful login, the response data is saved through UserSession. The credential used and an
 * islogin flag of "1" are written through PrefsHelper, and then the view gets the
 * applyExperienceMsg. Every view call first checks getView() for null, so a response that arrives
 * with no view attached still changes stored state but shows nothing.
 */
package com.fennorix.nep.student.business.pageandlogin.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.bean.WeekPrivilegeBean;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.utils.HashUtils;
import com.fennorix.nep.student.utils.ResponseHandler;

public class LoginPresenter extends BasePresenter<LoginView> {

    private LoginModel model;
    /**
     * This context is used only by ResponseHandler.handleResponse. All preference and session
     * writes use GlobalApplication.getContext() instead.
     */
    private Context context;

    public LoginPresenter(Context context) {
        this.context = context;
        model = new LoginModel();
    }

    /**
     * These helpers wrap each view call in a null check, so the Controllers below can call them
     * without checking the view themselves.
     */
    public void showLoading(String message){
        if (getView() != null){
            getView().showLoadingDialog(message);
        }
    }

    public void hideLoading(){
        if (getView() != null){
            getView().cancelLoadingDialog();
        }
    }

    public void showToast(String message){
        if (getView() != null){
            getView().showToastMessage(message);
        }
    }

    public void deliverApplyExperience(String identity,String msg){
        if (getView() != null){
            getView().showApplyExperience(identity,msg);
        }
    }

    public void deliverWeekPassPrivilege(WeekPassPrivilegeBean bean){
        if (getView() != null){
            getView().showWeekPassPrivilege(bean);
        }
    }

    public void deliverPrivilegeError(String userId){
        if (getView() != null){
            getView().showPrivilegeError(userId);
        }
    }

    /**
     * 账号及验证码请求(学生)
     */
    public void loginByAccountCode(String account, String code){
        model.loginByAccountCode(account, code, new Controller<Response>() {
            @Override
            public void start() {
                showLoading("");
            }

            @Override
            public void startFor(Response response) {
                // Only a non-null failed response shows the server message. A null response takes
                // the else branch, so the countdown starts in that case as well.
                if (null != response && !response.isSucceed()) {
                    showToast(response.getResMsg());
                } else {
                    // The cast needs the attached view to be a LoginActivity, since
                    // startSendCodeCountDown is not declared on LoginView.
                    if (getView() != null){
                        ((LoginActivity)getView()).startSendCodeCountDown();
                    }
                }
            }

            @Override
            public void stop() {
                hideLoading();
            }

            @Override
            public void stopFor(Response response) {
                ResponseHandler.handleResponse(context, response);
            }
        });
    }

    /**
     * 密码登录
     */
    public void loginWithPassword(final String account, final String password) {
        model.loginWithPassword(account, password, new Controller<Response>() {
            @Override
            public void start() {
                if (getView() != null){
                    getView().showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response response) {
                if (null != response && !response.isSucceed()) {
                    // A failed response with result code "704" shows the message and also passes
                    // the response's userID string to showUserId. Any other failure shows only the
                    // message.
                    if("704".equals(response.getResCode())){
                        String userId = response.getString("userID");
                        if (getView() != null){
                            getView().showToastMessage(response.getResMsg());
                            getView().showUserId(userId);
                        }
                    }else{
                        if (getView() != null){
                            getView().showToastMessage(response.getResMsg());
                        }
                    }
                } else{
                    // A null response also reaches this else branch, and this check skips all
                    // saving and any view update for it.
                    if (null != response) {
                        //保存用户信息
                        UserSession.saveUserInfo(GlobalApplication.getContext(), response.getData());
                        //保存账号及密码
                        PrefsHelper.putString(GlobalApplication.getContext(), "account", account);
                        // The password is stored as the same upper-cased hex digest that
                        // LoginModel sends, not as typed.
                        PrefsHelper.putString(GlobalApplication.getContext(), "password", HashUtils.computeHexDigest(password).toUpperCase());
                        //保存是否已经登录标志
                        PrefsHelper.putString(GlobalApplication.getContext(), "islogin", "1");
                        //显示申请体验信息
                        try {
                            // A missing data map or a non-String applyExperienceMsg throws here,
                            // and the catch then delivers "" instead. Whatever happens, the view
                            // receives exactly one showApplyExperience call.
                            if(!TextUtils.isEmpty((String) response.getData().get("applyExperienceMsg"))){
                                deliverApplyExperience(UserSession.getUserIdentity(), (String) (response.getData()).get("applyExperienceMsg"));
                            }else{
                                deliverApplyExperience(UserSession.getUserIdentity(),"");
                            }
                        }catch (Exception e){
                            deliverApplyExperience(UserSession.getUserIdentity(),"");
                        }
                    }
                }
            }

            @Override
            public void stop() {
                if (getView() != null){
                    getView().cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response response) {
                ResponseHandler.handleResponse(context,response);
            }
        });
    }

    /**
     * 带验证码的密码登录
     */
    public void loginWithCheckCode(final String account, final String password,String checkCode) {
        model.loginWithCheckCode(account, password,checkCode, new Controller<Response>() {
            @Override
            public void start() {
                showLoading("");
            }

            @Override
            public void startFor(Response response) {
                if (null != response && !response.isSucceed()) {
                    showToast(response.getResMsg());
                } else{
                    if (null != response) {
                        // On success this path saves no session or preferences. It reads userId
                        // from the data map and hands it to deliverPrivilegeError, then shows a
                        // toast.
                        String userId = (String) response.getData().get("userId");
                        deliverPrivilegeError(userId);
                        showToast("");
                    }
                }
            }

            @Override
            public void stop() {
                hideLoading();
            }

            @Override
            public void stopFor(Response response) {
                ResponseHandler.handleResponse(context,response);
            }
        });
    }

    /**
     * 密码登录(密码未加密)
     */
    public void loginWithRawPassword(final String account, final String password) {
        model.loginWithRawPassword(account, password, new Controller<Response>() {
            @Override
            public void start() {
                showLoading("");
            }

            @Override
            public void startFor(Response response) {
                if (null != response && !response.isSucceed()) {
                    if("704".equals(response.getResCode())){
                        String userId = response.getString("userID");
                        if (getView() != null){
                            getView().showToastMessage(response.getResMsg());
                            getView().showUserId(userId);
                        }
                    }else{
                        if (getView() != null){
                            getView().showToastMessage(response.getResMsg());
                        }
                    }
                } else{
                    if (null != response) {
                        //保存用户信息
                        UserSession.saveUserInfo(GlobalApplication.getContext(), response.getData());
                        //保存账号及密码
                        PrefsHelper.putString(GlobalApplication.getContext(), "account", account);
                        // Here the password is stored as passed in, matching the raw value that
                        // loginWithRawPassword sent.
                        PrefsHelper.putString(GlobalApplication.getContext(), "password", password);
                        //保存是否已经登录标志
                        PrefsHelper.putString(GlobalApplication.getContext(), "islogin", "1");
                        //显示申请体验信息
                        try {
                            if(!TextUtils.isEmpty((String) response.getData().get("applyExperienceMsg"))){
                                deliverApplyExperience(UserSession.getUserIdentity(), (String) (response.getData()).get("applyExperienceMsg"));
                            }else{
                                deliverApplyExperience(UserSession.getUserIdentity(),"");
                            }
                        }catch (Exception e){
                            deliverApplyExperience(UserSession.getUserIdentity(),"");
                        }
                    }
                }
            }

            @Override
            public void stop() {
                hideLoading();
            }

            @Override
            public void stopFor(Response response) {
                ResponseHandler.handleResponse(context,response);
            }
        });
    }

    /**
     * code登录
     */
    public void loginByCode(final String code) {
        model.loginByCode(code, new Controller<Response>() {
            @Override
            public void start() {
                showLoading("");
            }

            @Override
            public void startFor(Response response) {
                if (null != response && !response.isSucceed()) {
                    if("704".equals(response.getResCode())){
                        String userId = response.getString("userID");
                        if (getView() != null){
                            getView().showToastMessage(response.getResMsg());
                            getView().showUserId(userId);
                        }
                    }else{
                        if (getView() != null){
                            getView().showToastMessage(response.getResMsg());
                        }
                    }
                } else{
                    if (null != response) {
                        //保存用户信息
                        UserSession.saveUserInfo(GlobalApplication.getContext(), response.getData());
                        //保存code
                        PrefsHelper.putString(GlobalApplication.getContext(), "code", HashUtils.computeHexDigest(code).toUpperCase());
                        //保存是否已经登录标志
                        PrefsHelper.putString(GlobalApplication.getContext(), "islogin", "1");
                        //显示申请体验信息
                        try {
                            if(!TextUtils.isEmpty((String) response.getData().get("applyExperienceMsg"))){
                                deliverApplyExperience(UserSession.getUserIdentity(), (String) (response.getData()).get("applyExperienceMsg"));
                            }else{
                                deliverApplyExperience(UserSession.getUserIdentity(),"");
                            }
                        }catch (Exception e){
                            deliverApplyExperience(UserSession.getUserIdentity(),"");
                        }
                    }
                }
            }

            @Override
            public void stop() {
                hideLoading();
            }

            @Override
            public void stopFor(Response response) {
                ResponseHandler.handleResponse(context,response);
            }
        });
    }

    /**
     * 周权限
     */
    public void getWeekPassPrivilege() {
        model.getWeekPassPrivilege(new Controller<Response>() {
            @Override
            public void start() {
                showLoading("");
            }

            @Override
            public void startFor(Response response) {
                if (null != response && !response.isSucceed()) {
                    // A failed response shows a fixed string resource here, not the server's
                    // message.
                    showToast(GlobalApplication.getContext().getString(R.string.no_weekpass_info));
                } else {
                    if (null != response) {
                        String json = response.getJson();
                        // The same JSON is parsed twice. WeekPassPrivilegeBean goes to the view,
                        // while WeekPrivilegeBean is serialized back to JSON and kept through
                        // UserSession.setPrivilege. Gson returns null for a null or empty string,
                        // and in that case nothing is stored or shown.
                        WeekPassPrivilegeBean bean = new Gson().fromJson(json, WeekPassPrivilegeBean.class);
                        if(null != bean){
                            WeekPrivilegeBean weekPrivilegeBean = new Gson().fromJson(json, WeekPrivilegeBean.class);
                            UserSession.setPrivilege(new Gson().toJson(weekPrivilegeBean));
                            deliverWeekPassPrivilege(bean);
                        }
                    }
                }
            }

            @Override
            public void stop() {
                hideLoading();
            }

            @Override
            public void stopFor(Response response) {
                ResponseHandler.handleResponse(context, response);
            }
        });
    }
}
