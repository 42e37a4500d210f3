/*
 * Sits between the splash activity and DefaultPagePresenter: requests for the update download,
 * login, user-home load, homework query and video authorization are forwarded to flow. Flow
 * reports back through the DefaultPageView methods here, and each one passes its result on to the
 * LoadingView. BaseSyncPresenter receives the SplashView; in FormalSplashActivity both views are
 * the same activity.
 */
package com.fennorix.nep.student.business.pageandlogin.defaultpage;

import android.content.Context;

import com.fennorix.android.bean.AppVersion;
import com.fennorix.android.bean.Response;
import com.fennorix.sync.BaseSyncPresenter;
import com.fennorix.sync.LoadingView;
import com.fennorix.sync.SplashView;

public class SplashPresenter extends BaseSyncPresenter implements DefaultPageView {

    private LoadingView loadingView;
    private DefaultPageContract flow;

    public SplashPresenter(Context context, SplashView view, LoadingView loadingView) {
        super(context, view);
        this.loadingView = loadingView;
        // flow gets this presenter as its view, so its results come back through the overrides
        // below.
        flow = new DefaultPagePresenter(context, this);
    }

    @Override
    public void cancelLoading() {
        loadingView.cancelLoadingDialog();
    }

    @Override
    public void showProgress(int progress, int max) {
        loadingView.onProgress(progress, max);
    }

    @Override
    public void updateProgress(long current, long total) {
        loadingView.updateProgress(current, total);
    }

    public void startUpdate(AppVersion version) {
        flow.downloadApp(version);
    }

    @Override
    public void showLoading(String string) {
        loadingView.showLoadingDialog(string);
    }

    /**
     * Names cross over: autoLogin calls flow.login with account name, password and account id,
     * while loadUserHome calls flow.autoLogin with just a user id.
     */
    public void autoLogin(String userId, String pwd, String token) {
        flow.login(userId, pwd, token);
    }

    @Override
    public void showResponse(Response hmsResponse) {
        loadingView.showResponse(hmsResponse);
    }

    @Override
    public void showToast(String content) {
        loadingView.showToastMessage(content);
    }

    @Override
    public void onHomeworkLoaded(Response hmsResponse) {
        loadingView.onHomeworkLoaded(hmsResponse);
    }

    public void loadUserHome(String userId) {
        flow.autoLogin(userId);
    }

    public void openHomeworkVideo(String homeworkPlatformId) {
        flow.queryHomework(homeworkPlatformId);
    }

    @Override
    public void onLoginSuccess(String userId) {
        loadingView.onLoginSuccess(userId);
    }

    @Override
    public void setVideoToken(String token) {
        loadingView.setVideoToken(token);
    }

    public void playVideo(String videoId) {
        flow.loadVideoAuth(videoId);
    }

    @Override
    public void onDownloadComplete() {
        // A finished app download closes the splash activity through LoadingView.finish.
        loadingView.finish();
    }

    @Override
    public void onLoadComplete() {
        loadingView.onLoadComplete();
    }

    @Override
    public void onHomeworkFailed() {
        // A failed homework query falls back to the week-pass home, the same screen
        // onHomeworkLoaded opens when no video id comes back.
        loadingView.goToBhWeekPassHome();
    }
}
