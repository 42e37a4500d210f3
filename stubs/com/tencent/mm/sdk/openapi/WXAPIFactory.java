// Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk) WXAPIFactory.
// There is no WeChat app here: the API says WeChat is not installed and sends nothing, so no
// sign-in or payment ever succeeds through it. handleIntent hands on only an answer that the
// intent itself carries (extras "_wxapi_command_type", "_wxapi_baseresp_errcode",
// "_wxapi_sendauth_resp_token"), so only a test's own intent can report a result.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null || !intent.hasExtra("_wxapi_command_type")) {
                    return false;
                }
                int type = intent.getIntExtra("_wxapi_command_type", 0);
                BaseResp resp;
                if (type == SendAuth.TYPE) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                    resp = auth;
                } else if (type == PayReq.TYPE) {
                    resp = new PayResp();
                } else {
                    return false;
                }
                // Only errCode, and for sign-in the code, come from the extras, with ERR_COMM when
                // no errCode is given; the SDK builds the whole answer from the intent's extras.
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_COMM);
                handler.onResp(resp);
                return true;
            }

            @Override
            public void detach() {
            }
        };
    }
}
