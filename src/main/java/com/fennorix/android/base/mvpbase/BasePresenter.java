/*
 * Holds a presenter's view through a weak reference. attachView sets it and detachView clears it.
 * getView returns null once the view is detached or has been collected.
 */
package com.fennorix.android.base.mvpbase;

import java.lang.ref.WeakReference;

public class BasePresenter<V> {

    protected WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public boolean isViewAttached() {
        return (viewRef != null) && (viewRef.get() != null);
    }

    protected V getView() {
        if ((viewRef != null) && (viewRef.get() != null)) {
            return viewRef.get();
        }
        return null;
    }

}
