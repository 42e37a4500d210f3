/*
 * Sends the two password-recovery POST requests, each built from the common parameters plus
 * "account". sendAuthCode sends only the account. resetPassword also sends "checkCode" and
 * "newPassword", and the password goes as an upper-case hex digest. Each handler is keyed by the
 * URL plus "?" plus the parameters, and passes the response on to controller.startFor.
 */
package com.fennorix.nep.student.business.pageandlogin.forgetpassword;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;
import com.fennorix.nep.student.utils.HashUtils;

public class ForgetPasswordApi extends BaseHttpRequest {
    public void sendAuthCode(String phoneNum, final Controller controller) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("account",phoneNum);
        String api= ApiRequestHelper.getRequestUrl("");
        post(api,params,new CachedResponseHandler(controller,api+"?"+params) {
            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }
        });
    }

    public void resetPassword(final String phoneNum, String authCode, String password, final Controller controller) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("account",phoneNum);
        params.put("checkCode",authCode);
        // The digest is turned to upper case before sending, so the server receives upper-case
        // hex.
        String myPassword = HashUtils.computeHexDigest(password).toUpperCase();
        params.put("newPassword",myPassword);
        post(ApiRequestHelper.getRequestUrl(""), params, new CachedResponseHandler(controller, ApiRequestHelper.getRequestUrl("")+"?"+params) {
            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }
        });
    }
}
