// Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk) PayResp: the answer to a payment, handed to IWXAPIEventHandler.onResp.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public String prepayId;
    public String returnKey;
    public String extData;

    @Override
    public int getType() {
        return PayReq.TYPE;
    }
}
