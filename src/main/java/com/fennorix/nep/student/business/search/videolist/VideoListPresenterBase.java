/*
 * Holds the context and view for subclasses; both stay null until the constructor sets them.
 */
package com.fennorix.nep.student.business.search.videolist;

import android.content.Context;

import com.fennorix.android.base.BaseView;

/**
 * 视频列表父级Presenter
 */
public class VideoListPresenterBase {

    // 上下文
    protected Context context = null;

    // 视图
    protected BaseView view = null;

    public VideoListPresenterBase(Context context, BaseView view) {
        this.context = context;
        this.view = view;
    }

}
