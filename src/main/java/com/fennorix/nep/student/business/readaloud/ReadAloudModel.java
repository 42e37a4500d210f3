/*
 * Sends read-aloud requests for one article: reporting a reading duration, submitting an
 * evaluation and loading the article itself. Each method adds its fields to the common parameters
 * and posts them through a CachedResponseHandler keyed by URL plus parameters. After the handler's
 * own saveResponse, the saved response is forwarded to the given controller's startFor.
 */
package com.fennorix.nep.student.business.readaloud;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

public class ReadAloudModel extends BaseHttpRequest {

    /**
     * The controller comes first here but last in loadArticle. The duration is sent as the
     * caller's string, unchanged.
     */
    public void uploadDuration(final Controller controller, String articleId,String duration){
        final RequestParams params= ApiRequestHelper.buildCommonParams();
        params.put("articleId",articleId);
        params.put("duration",duration);
        String url= ApiRequestHelper.getRequestUrl("");
        post(url,params,new CachedResponseHandler(controller,url+params){
            @Override
            public void saveResponse(Response mResult) {
                super.saveResponse(mResult);
                controller.startFor(mResult);
            }
        });
    }

    /**
     * Adds the grade id, satisfaction flag and article type to the article id and duration. All
     * five are sent as the strings given, so any differing value produces a distinct cache key.
     */
    public void submitEvaluation(final Controller<Response> controller,String articleId,String duration,String isSatisfied,String articleType,String gradeId){
        final RequestParams params= ApiRequestHelper.buildCommonParams();
        params.put("articleId",articleId);
        params.put("duration",duration);
        params.put("gradeId",gradeId);
        params.put("isSatisfied",isSatisfied);
        params.put("articleType",articleType);
        String url= ApiRequestHelper.getRequestUrl("");
        post(url,params,new CachedResponseHandler(controller,url+params){
            @Override
            public void saveResponse(Response mResult) {
                super.saveResponse(mResult);
                controller.startFor(mResult);
            }
        });
    }
    /**
     * Only the article id is sent. The controller receives the raw Response and must parse it
     * itself.
     */
    public  void loadArticle(ArticleRequest request, final Controller controller){
        final RequestParams params= ApiRequestHelper.buildCommonParams();
        params.put("articleId",request.getArticleId());
        String url= ApiRequestHelper.getRequestUrl("");
        post(url,params,new CachedResponseHandler(controller,url+params){
            @Override
            public void saveResponse(Response mResult) {
                super.saveResponse(mResult);
                controller.startFor(mResult);
            }
        });
    }

    public static class ArticleRequest{
        private String articleId;

        public ArticleRequest(String articleId) {
            this.articleId = articleId;
        }

        public String getArticleId() {
            return articleId;
        }
    }

}
