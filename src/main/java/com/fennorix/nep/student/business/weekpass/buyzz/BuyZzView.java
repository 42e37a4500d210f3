/*
 * View contract for the purchase screen: it receives pay data on success or a load-failure notice.
 */
package com.fennorix.nep.student.business.weekpass.buyzz;

import com.fennorix.android.base.BaseView;
import com.fennorix.android.bean.Response;

public interface BuyZzView<E> extends BaseView {

    // 获取支付信息瞬间
    public void onPayInfoReceived(Response response);

    //加载失败
    public void onLoadFailed();
}
