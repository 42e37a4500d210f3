package com.fennorix.nep.student.business.weekpass.shortboardtitle;

import com.fennorix.android.base.BaseView;

/**
 *  Describe:错题本回调
 */

public interface ErrorTitleLoadCallback<E> extends BaseView {
    /**
     * 已加载
     */
    void onDataLoaded(E data);

    /**
     * 加载失败
     */
    void onLoadFailed();
}
