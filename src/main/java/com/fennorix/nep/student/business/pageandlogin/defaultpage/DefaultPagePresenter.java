/*
 * Drives the default page's network work and reports every outcome through DefaultPageView
 * callbacks. The login, homework and video methods build the common request parameters and issue a
 * GET or POST, while the download posts to the version's URL without parameters. Successful
 * replies also persist state: both logins save user info in UserSession, password login stores the
 * account in preferences, and the download writes the received bytes to external storage before
 * starting installation. All requests are asynchronous, so results arrive only in the anonymous
 * handlers, which share only the view and context captured at construction.
 */
package com.fennorix.nep.student.business.pageandlogin.defaultpage;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.AppVersion;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.ActivityUtil;
import com.fennorix.android.util.ImageFileHelper;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.bean.WeekPrivilegeBean;
import com.fennorix.nep.student.utils.HashUtils;
import com.fennorix.nep.student.utils.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;

public class DefaultPagePresenter extends HttpRequester implements DefaultPageContract {
   /**
    * Same object as the callback given to the base class, kept under its narrower type so the
    * handlers can call page-specific methods.
    */
   private DefaultPageView  view;
    private Context context ;
    public DefaultPagePresenter(Context context, HttpCallback view) {
        super(context, view);
        this.context = context;

        // The cast throws ClassCastException unless the callback also implements DefaultPageView,
        // so callers must pass a page that does.
        this.view =(DefaultPageView)view;
    }

    /**
     * 下载APP
     */
    @Override
    public void downloadApp(AppVersion version) {
        String apkUrl = version.getUrl();
        // The single pattern ".*" makes the binary handler accept a response of any content type,
        // so the package is not rejected for its MIME type.
        String[] allowedTypes = new String[] { ".*" };
        BinaryHttpResponseHandler handler = new BinaryHttpResponseHandler(
                allowedTypes) {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] binaryData, Throwable error) {
                view.showError("下载安装文件失败");
                // After a failure the progress is reported as 100 of 100, so the view sees it
                // reach its end.
                view.updateProgress(100, 100);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                view.updateProgress(bytesWritten, totalSize);
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] bytes) {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = new ByteArrayInputStream(bytes);
                    String pathDir = ImageFileHelper.getExternalStorageDir()
                            + "";
                    File file = new File(pathDir);
                    if (!file.exists()) {
                        try {
                            file.mkdirs();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Errors while writing are caught and printed here, so installApk and
                    // onDownloadComplete below still run afterwards.
                    try {
                        file = new File(pathDir + "");
                        if (file.exists()) {
                            file.deleteOnExit(); // 自动删除的文件
                        }
                        fileOutputStream = new FileOutputStream(file);
                        // The whole package is already in memory as one byte array and is copied
                        // in 4096-byte chunks; a 10000-byte download takes reads of 4096, 4096 and
                        // 1808 bytes.
                        byte[] buf = new byte[4096];
                        int ch = -1;
                        while ((ch = inputStream.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, ch);// 写文件
                        }
                        fileOutputStream.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closing in finally releases the output stream even when a write throws.
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                    // Installation starts only after the output stream has been flushed and
                    // closed, so the installer gets the finished file.
                    ActivityUtil.installApk(context,
                            new File(pathDir + ""));
                    view.onDownloadComplete();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {// 正常是在try{}catch(){}里面加上finally，在finally里面去关闭IO
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }

                }

            }
        };
        // The package is fetched with a POST through the inherited requester; results arrive only
        // in the handler above.
        post(apkUrl, null, handler);

    }

    /**
     * 自动登录
     */
    @Override
    public void autoLogin(String accessToken) {
        // The token is added to the common parameters for a GET; a transport failure and an
        // unsuccessful reply both hide the login screen and show an error.
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("", accessToken);
        final String url = ApiRequestHelper.getRequestUrl("");
        get(url, params, new CallbackResponseHandler(view) {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBytes, Throwable e) {
                view.hideLoginScreen();
                view.showError("");
            }

            @Override
            public void handleResponse(Response response) {
                // 自动登陆失败
                if (!response.isSucceed()) {
                    view.hideLoginScreen();
                    view.showError("");
                }
                // 自动登陆成功
                else {
                    // User info is saved before privileges and before showResponse, so the session
                    // is already filled when the view is notified.
                    UserSession.saveUserInfo(context, response.getData());
                    String strJson = response.getJson();
                    Logger.logInfo("示例自动登录返回=="+strJson);
                    // The reply JSON is parsed as WeekPassPrivilegeBean only to test for null; if
                    // Gson yields an object, the same JSON is parsed again as WeekPrivilegeBean,
                    // reserialized and stored in UserSession as the privilege string.
                    WeekPassPrivilegeBean packPrivilegeResponse = new Gson().fromJson(strJson, WeekPassPrivilegeBean.class);
                    if(packPrivilegeResponse!=null){
                        WeekPrivilegeBean wpPrivilege = new Gson().fromJson(strJson, WeekPrivilegeBean.class);
                        String strWpPrivlege = new Gson().toJson(wpPrivilege);
                        UserSession.setPrivilege(strWpPrivlege);
                    }
                    view.showResponse(response);
                }
            }

        });
    }
    /**
     * 登录
     */
    @Override
    public void login(final String account, final String password, String userIdentity) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("account", account);
        params.put("password", password);
        params.put("userIdentity", userIdentity);
        final String url = ApiRequestHelper.getRequestUrl("");
        post(url, params, new CallbackResponseHandler(view) {

            // These empty overrides replace the base handler's start and finish methods without
            // calling super, so whatever CallbackResponseHandler does there is skipped for login.
            @Override
            public void onStart() {

            }
            @Override
            public void onFinish() {

            }
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBytes, Throwable e) {
                // Transport failures and unsuccessful replies both end in onLoginFailed, with no
                // error text passed to the view.
                view.onLoginFailed();
            }

            // The identity given to onLoginSuccess is read back from UserSession after
            // saveUserInfo, not taken from the userIdentity argument.
            @Override
            public void handleResponse(Response response) {
                // 登陆失败
                if (!response.isSucceed()) {
                    // Nothing is written to preferences on failure, so any stored account,
                    // password and islogin flag stay as they were.
                    view.onLoginFailed();
                }
                // 登陆成功
                else {
                    // 1. 保存用户信息
                    UserSession.saveUserInfo(context, response.getData());

                    // 2. 保存登录帐号、密码
                    PrefsHelper.putString(context, "account", account);
                    PrefsHelper
                            .putString(context, "password", password);
                    // 状态为登录
                    PrefsHelper.putString(context, "islogin", "1");

                    // 3. 通知界面更新
                    view.onLoginSuccess(UserSession.getUserIdentity());
                }
            }

        });
    }
    /**
     * 查询作业
     */
    @Override
    public void queryHomework(String homeworkId) {
        // The id is sent as a GET parameter; failures and unsuccessful replies call
        // onHomeworkFailed, while success hands the whole Response to onHomeworkLoaded.
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("homeworkId", homeworkId);
        final String url = ApiRequestHelper.getRequestUrl("");
        get(url, params, new CallbackResponseHandler(view) {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBytes, Throwable e) {
                view.onHomeworkFailed();
            }

            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    view.onHomeworkFailed();
                }
                else {
                    view.onHomeworkLoaded(response);
                }
            }

        });
    }
    @Override
    public void loadVideoAuth(String videoId) {

        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("videoId", videoId);
        final String url = ApiRequestHelper
                .getRequestUrl("");
        // Unlike the other requests, this POST goes through the static HttpClientHelper instead of
        // the inherited post method.
        HttpClientHelper.post(url, params, new CallbackResponseHandler(view) {

            @Override
            public void handleResponse(Response response) {
                if (response.isSucceed()) {
                    // Concatenating with an empty string turns a missing (null) entry into the
                    // text "null", so an absent code falls into the final else branch instead of
                    // throwing.
                    String accessToken = response.getData().get("access_token")
                            + "";
                    String successcode = response.getData().get(
                            "videoSystemCode")
                            + "";
                    // Only code "3" passes the token to the view; 0, 1, 2, 4, 5 and any other
                    // value clear it. For example "3" sets the token and shows nothing, while "1"
                    // clears it and then shows resMsg.
                    if ("0".equals(successcode)) {


                        view.setVideoToken(null);

                    } else if ("1".equals(successcode)) {
                        view.setVideoToken(null);
                    } else if ("2".equals(successcode)) {
                        view.setVideoToken(null);
                    } else if ("3".equals(successcode)) {
                        view.setVideoToken(accessToken);
                    } else if ("4".equals(successcode)) {
                        view.setVideoToken(null);
                    } else if ("5".equals(successcode)) {
                        view.setVideoToken(null);

                    } else {
                        view.setVideoToken(null);
                    }


                    // For every code except "3" the server message is shown and the token is
                    // cleared a second time.
                    if (!"3".equals(successcode)) {
                        view.showError(response.getResMsg());
                        view.setVideoToken(null);
                    }

                } else {
                    // Both branches clear the token and show resMsg; they differ only in the order
                    // of the two calls.
                    if ("302".equals(response.getResCode())) {
                        view.setVideoToken(null);
                        view.showError(response.getResMsg());
                    } else {
                        view.showError(response.getResMsg());
                        view.setVideoToken(null);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseString, Throwable throwable) {
                // The base failure handling runs first, then the view is told there is no token.
                super.onFailure(statusCode, headers, responseString, throwable);
                view.setVideoToken(null);

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

}
