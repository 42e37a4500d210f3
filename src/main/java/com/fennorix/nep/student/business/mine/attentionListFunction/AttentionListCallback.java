/*
 * Callback contract through which a list loader reports a first page, an empty result, another
 * page or a failure.
 */
package com.fennorix.nep.student.business.mine.attentionListFunction;

import com.fennorix.android.base.HttpCallback;

import java.util.List;

public interface AttentionListCallback<T> extends HttpCallback {
    void onListLoaded(List<T> list);
    void onEmpty();
    void onMoreLoaded(List<T> list);
    void onError();
}
