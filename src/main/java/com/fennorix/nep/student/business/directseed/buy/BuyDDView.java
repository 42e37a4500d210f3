package com.fennorix.nep.student.business.directseed.buy;

import com.fennorix.android.base.BaseView;
import com.fennorix.android.bean.Response;

/**
 * 购买当当接口
 */
public interface BuyDDView<T> extends BaseView {

    //显示微信支付信息
    public void onPayInfo(Response response);

    //加载列表数据成功
    public void onDataLoaded(T date);

    //提交购买信息失败
    public void onSubmitFailed();
}
