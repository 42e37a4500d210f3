/*
 * Presenter-to-screen callbacks delivering loaded privilege data and a fetched video token.
 */
package com.fennorix.nep.student.widget.customwebview;

import com.fennorix.android.base.BaseView;

public interface CustomWebviewView<T> extends BaseView{
    void showData(T t);
    void onVideoReady(String accessToken, String videoSystemCode);

}
