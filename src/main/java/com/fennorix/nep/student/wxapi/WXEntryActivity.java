/*
 * Receives the WeChat login result and relays it inside the app as a local broadcast. initData
 * builds and registers the SDK API and passes it the launching intent, which makes the SDK call
 * back onReq or onResp on this activity. onResp packs the outcome into a "login" intent, sends it,
 * then closes the activity.
 */
package com.fennorix.nep.student.wxapi;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.fennorix.android.base.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 在这里实现微信登录事件的监听，并把监听得到的code通过本地广播发送
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{

    /**
     * Created on the first onResp and reused after that.
     */
    private LocalBroadcastManager localBroadcastManager;


    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        IWXAPI api;
        api=WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(context);
        }
        Intent intent = new Intent();
        intent.setAction("login");

        // Codes other than the three cases below still broadcast "login", but with no "date" or
        // "code" extra, so receivers must cope with a missing status.
        switch (baseResp.errCode){

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //拒绝
                intent.putExtra("date","loginError");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //取消
                intent.putExtra("date","loginError");
                break;

            case BaseResp.ErrCode.ERR_OK:
                // Only the success branch reads the authorization code. It relies on the response
                // being a SendAuth.Resp, the type a login request produces.
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                String code = resp.code;
                intent.putExtra("date","loginOk");
                intent.putExtra("code",code);
                break;
        }
        localBroadcastManager.sendBroadcast(intent);
        // Closes this activity once the result is sent, so it does not stay open after delivering
        // the result.
        finish();
    }
}
