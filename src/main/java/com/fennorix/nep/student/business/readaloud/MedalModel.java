/*
 * Requests a user's medal data by posting the user id with the common parameters. The response is
 * cached under a key made from the URL and parameters, and each saved response is passed on to the
 * controller's startFor.
 */
package com.fennorix.nep.student.business.readaloud;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

public class MedalModel extends BaseHttpRequest {
    public void loadMedalList(final UserIdRequest request, Controller controller){
        final RequestParams params= ApiRequestHelper.buildCommonParams();
        params.put("userId",request.getUserId());
        String url= ApiRequestHelper.getRequestUrl("");
        // The cache key is the URL joined with the params' string form, so each user id gets its
        // own entry. super.saveResponse runs before the controller sees the result.
        post(url,params,new CachedResponseHandler(controller,url+params){
            @Override
            public void saveResponse(Response mResult) {
                super.saveResponse(mResult);
                controller.startFor(mResult);
            }
        });

    }

    public static class UserIdRequest{
        private String userId;

        public UserIdRequest(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }


}
