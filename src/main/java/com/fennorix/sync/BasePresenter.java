/*
 * Callbacks SyncManager makes on its listener to report loading, errors, update offers, saved data
 * and the move home.
 */
package com.fennorix.sync;

import com.fennorix.android.bean.AppVersion;
import com.fennorix.android.bean.Response;

/**
 * What SyncManager reports while it syncs the system data.
 */
public interface BasePresenter {

    void showLoading();

    void hideLoading();

    void showNetworkError();

    void showRetry();

    /**
     * 发布版应用收到的 200 返回码
     */
    void onRelease(Response response);

    void showUpdate(AppVersion version, Response response);

    /**
     * 字典和接口数据已保存
     */
    void onDataReady();

    void goHome();
}
