/*
 * Receives WeChat payment results and relays them inside the app as a local broadcast. initView
 * and onNewIntent hand incoming intents to the SDK, which calls onResp; onResp broadcasts only
 * payment outcomes and then closes the activity.
 */
package com.fennorix.nep.student.wxapi;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.fennorix.android.base.BaseActivity;
import com.fennorix.nep.student.utils.Logger;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调的类，把支付结果通过本地广播发送
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Kept as a field because onNewIntent needs it after initView has run.
     */
    private IWXAPI wxApi;
    private LocalBroadcastManager localBroadcastManager;

    @Override
    public void initView() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void initData() {


    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Calls setIntent first, so later getIntent calls see the newest intent rather than the
        // one that started the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(context);
        }
        Logger.logInfo("微信收到广播了");
        // 5 为微信支付结果的类型
        if (baseResp.getType() == 5) {
            Intent intent = new Intent();
            intent.setAction("success");
            // 0 and -2 are the SDK's ERR_OK and ERR_USER_CANCEL; any other code, such as -1, is
            // reported as failure. All three outcomes use the same "success" action, so receivers
            // must read "date".
            if (baseResp.errCode == 0) {
                intent.putExtra("date", "wxpaysuccess");
            } else if (baseResp.errCode == -2) {
                intent.putExtra("date", "wxpaycancel");
            } else {
                intent.putExtra("date", "wxpayfailure");
            }
            localBroadcastManager.sendBroadcast(intent);
            // Only reached for payment responses. Any other type sends nothing and leaves the
            // activity open.
            finish();
        }
    }
}
