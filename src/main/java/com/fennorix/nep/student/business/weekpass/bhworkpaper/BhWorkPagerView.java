/*
 * View contract the presenter calls back with the loaded answer sheet and a fetched video token.
 */
package com.fennorix.nep.student.business.weekpass.bhworkpaper;

import com.fennorix.android.base.BaseView;

/**
 * 作业答案 View
 */
public interface BhWorkPagerView<E> extends BaseView {

    void showWorkPager(E workPagerBean);

    void onVideoTokenLoaded(String token, String code);
}
