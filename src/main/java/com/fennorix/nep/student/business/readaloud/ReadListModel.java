/*
 * Fetches the read list for a user and grade by posting both ids with the common parameters. The
 * response is cached under the URL plus parameters, and each saved response is forwarded to the
 * controller's startFor.
 */
package com.fennorix.nep.student.business.readaloud;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

public class ReadListModel extends BaseHttpRequest {

    public  void loadReadList(ReadListRequest request, final Controller controller){
        final RequestParams params= ApiRequestHelper.buildCommonParams();
        params.put("gradeId",request.getGradeId());
        params.put("userId",request.getUserId());
        String url= ApiRequestHelper.getRequestUrl("");
        // Both ids are in the params, so the cache key differs per user and per grade.
        // super.saveResponse runs before the controller is called.
        post(url,params,new CachedResponseHandler(controller,url+params){
            @Override
            public void saveResponse(Response mResult) {
                super.saveResponse(mResult);
                controller.startFor(mResult);
            }
        });
    }

    public static class ReadListRequest{
        private String userId;
        private String gradeId;

        public ReadListRequest(String userId, String gradeId) {
            this.userId = userId;
            this.gradeId = gradeId;
        }

        public String getUserId() {
            return userId;
        }

        public String getGradeId() {
            return gradeId;
        }
    }
}
