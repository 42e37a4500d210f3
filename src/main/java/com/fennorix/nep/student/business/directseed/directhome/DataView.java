/*
 * Generic view contract that receives one loaded result of type E through showData.
 */
package com.fennorix.nep.student.business.directseed.directhome;

import com.fennorix.android.base.BaseView;

/**
 * 这里做一些通用的定义
 */
public interface DataView<E, V> extends BaseView {

    void showData(E data);

}
