/*
 * Posts a paged request for a subject's recent wrong-question knowledge points, built from the
 * shared common parameters plus subject id and page number. The response goes through
 * CachedResponseHandler, keyed by the URL joined with the parameters. Each saved response is then
 * handed to the caller's startFor.
 */
package com.fennorix.nep.student.business.weekpass.shortboardtitle;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

public class ShortBoardTitleModel extends BaseHttpRequest {

    public void fetchErrorTitles(PageQuery query, final Controller callback){
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("subjectId",query.getSubjectId());
        params.put("currentPage",query.getCurrentPage());
        String url = ApiRequestHelper.getRequestUrl("");
        post(url,params,new CachedResponseHandler(callback,url+params){
            @Override
            public void saveResponse(Response response) {
                super.saveResponse(response);
                // Called after the base class has stored the response, so the Controller sees it
                // only once caching has run.
                callback.startFor(response);
            }
        });
    }

    /**
     * Subject id and page number for one request, both sent as strings and fixed once built.
     */
    public static class PageQuery{
        private String subjectId;
        private String currentPage;

        public PageQuery(String subjectId, String currentPage){
            this.subjectId = subjectId;
            this.currentPage = currentPage;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public String getCurrentPage() {
            return currentPage;
        }
    }

}
