package com.fennorix.nep.student.business.im.presenter;

import com.fennorix.android.base.HttpCallback;

/* chat方法合约类 */
public interface ChatPresenterContract extends HttpCallback {

}
