/*
 * Adapts SyncManager's callbacks to a SplashView. The constructor makes a SyncManager that reports
 * back to this object, start hands it the user id, and each callback maps to one view step. A
 * network error and a retry both show the sync error, onRelease becomes a token error, and goHome
 * asks the view to check the login state. Subclasses supply the loading, progress and toast
 * handling.
 */
package com.fennorix.sync;

import android.content.Context;

import com.fennorix.android.bean.AppVersion;
import com.fennorix.android.bean.Response;

/**
 * Runs the sync for a SplashView and turns SyncManager's callbacks into the view's steps:
 * syncing, done (then the login check), error, update, token error.
 */
public abstract class BaseSyncPresenter extends com.fennorix.android.base.mvpbase.BasePresenter<SplashView>
        implements BasePresenter {

    protected SplashView view;
    private SyncManager syncManager;

    public BaseSyncPresenter(Context context, SplashView view) {
        this.view = view;
        // Created with this presenter as its listener, so every SyncManager report lands in the
        // overrides below.
        this.syncManager = new SyncManager(this, context);
    }

    /**
     * 开始同步
     */
    public void start(String userId) {
        syncManager.startSync(userId);
    }

    public abstract void cancelLoading();

    public abstract void showProgress(int progress, int max);

    public abstract void showToast(String content);

    public abstract void onLoadComplete();

    public abstract void showLoading(String string);

    public abstract void updateProgress(long current, long total);

    //------------------------------------------------------------------------------------
    // SyncManager
    //------------------------------------------------------------------------------------

    @Override
    public void showLoading() {
        view.showSyncing();
    }

    @Override
    public void hideLoading() {
        cancelLoading();
    }

    @Override
    public void showNetworkError() {
        view.showSyncError();
    }

    @Override
    public void showRetry() {
        // Shares the error screen with showNetworkError; the view gets no separate retry state.
        view.showSyncError();
    }

    @Override
    public void onRelease(Response response) {
        view.onTokenError(response);
    }

    @Override
    public void showUpdate(AppVersion version, Response response) {
        view.showUpdate(version, response);
    }

    @Override
    public void onDataReady() {
        view.showSyncDone();
    }

    @Override
    public void goHome() {
        view.checkLoginState();
    }

    //------------------------------------------------------------------------------------
    // 请求回调
    //------------------------------------------------------------------------------------

    public void updateProgress(int current, int max) {
        // The casts select the abstract long overload; without them the call would resolve to this
        // int method and recurse.
        updateProgress((long) current, (long) max);
    }

    public void showError(String message) {
        showToast(message);
    }

    public void hideLoginScreen() {
        view.goToMain();
    }

    public void onLoginFailed() {
        view.onLoginFailed();
    }
}
