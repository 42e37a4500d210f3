/*
 * Callbacks the presenter invokes from its request handlers: download progress and completion,
 * auto-login and login outcomes, homework results, and the video token, which gets null whenever
 * authorization yields none.
 */
package com.fennorix.nep.student.business.pageandlogin.defaultpage;

import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.bean.Response;

public interface DefaultPageView extends HttpCallback {
    /**
     * 更新进度
     * @param bytesWritten
     * @param contentLength
     */
    void updateProgress(long bytesWritten, long contentLength);

    /**
     * 显示自动登陆的反馈信息
     */
    void showResponse(Response response);
    /**
     * 隐藏正在进行登陆的界面
     */
    void hideLoginScreen();

    void setVideoToken(String accessToken);

    void onDownloadComplete();

    /**
     * 登录失败
     */
    void onLoginFailed();
    void onLoginSuccess(String strUserIdentity);
    void onHomeworkFailed();

    void onHomeworkLoaded(Response response);

}
