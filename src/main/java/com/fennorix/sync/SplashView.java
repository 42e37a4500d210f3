/*
 * View contract the sync presenter drives: the syncing, done and error states, the update offer, a
 * token error, and the move to the main screen or a failed login.
 */
package com.fennorix.sync;

import com.fennorix.android.base.BaseView;
import com.fennorix.android.bean.AppVersion;
import com.fennorix.android.bean.Response;

/**
 * The screen a sync runs on: shows the sync's progress and result and goes on from there.
 */
public interface SplashView extends BaseView {

    /**
     * 同步完成后判断登录状态并跳转
     */
    void checkLoginState();

    void showSyncing();

    void showSyncDone();

    void showSyncError();

    void goToMain();

    void onLoginFailed();

    void onTokenError(Response response);

    void showUpdate(AppVersion version, Response response);
}
