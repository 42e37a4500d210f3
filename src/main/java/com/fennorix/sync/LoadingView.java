/*
 * View contract for the splash's own requests, through which a presenter hands over download
 * progress, raw responses, the signed-in user id, a video token and the next screen.
 */
package com.fennorix.sync;

import com.fennorix.android.base.BaseView;
import com.fennorix.android.bean.Response;

/**
 * The screen that shows what the splash's own requests (update download, auto login, homework
 * and video look-ups) bring.
 */
public interface LoadingView extends BaseView {

    void updateProgress(long current, long total);

    void showResponse(Response response);

    void onHomeworkLoaded(Response response);

    void onLoginSuccess(String userId);

    void setVideoToken(String token);

    void onLoadComplete();

    void goToBhWeekPassHome();

    void finish();
}
