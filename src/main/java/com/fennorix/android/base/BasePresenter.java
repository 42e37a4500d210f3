/*
 * Holds the context and BaseView that subclasses use to drive a screen. The one-argument
 * constructor leaves the context null until setContext is called.
 */
package com.fennorix.android.base;

import android.content.Context;

/**
 * Presenter 基类
 */
public class BasePresenter {

    protected Context context = null;

    protected BaseView view = null;

    public BasePresenter(Context context, BaseView baseView) {
        this.context = context;
        this.view = baseView;
    }

    public BasePresenter(BaseView baseView) {
        this(null, baseView);
    }

    public void setContext(Context context) {
        this.context = context;
    }

}
