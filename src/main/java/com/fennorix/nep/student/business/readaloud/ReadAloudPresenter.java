/*
 * Runs the read-aloud screen's server calls through ReadAloudModel and reports results to an
 * attached ItemSelectListener view. loadArticle shows a loading dialog, then either parses a
 * successful response with Gson into an ArticleInfoBean for the view or tells the view the article
 * was not loaded, and cancels the dialog in stop. uploadDuration and submitEvaluation only log the
 * outcome and never call the view.
 */
package com.fennorix.nep.student.business.readaloud;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.ArticleInfoBean;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.utils.ResponseHandler;

public class ReadAloudPresenter extends BasePresenter<ItemSelectListener> {

    /**
     * Created once in the constructor and shared by all three calls.
     */
    private ReadAloudModel model;
    private Context context;

    public ReadAloudPresenter(Context context) {
        super();
        this.context = context;
        model=new ReadAloudModel();
    }

    public void loadArticle(String articleId){
        ReadAloudModel.ArticleRequest request=new ReadAloudModel.ArticleRequest(articleId);
        if (model!=null){
            model.loadArticle(request,new Controller<Response>() {
                @Override
                public void start() {
                    if (isViewAttached()){
                        // The dialog calls are guarded by isViewAttached, so nothing is shown on
                        // or removed from a detached view.
                        getView().showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response response) {
                    if (isViewAttached() && response.isSucceed()){
                        String jsonStr=response.getJson();
                        Gson gson2 = new Gson();
                        // Gson returns null for an empty body, which leads to onArticleNotLoaded
                        // just like an unsuccessful response.
                        ArticleInfoBean articleInfoBean = gson2.fromJson(jsonStr, ArticleInfoBean.class);
                        if (articleInfoBean!=null){
                            getView().onItemSelected(articleInfoBean);
                        }else {
                            getView().onArticleNotLoaded();
                        }
                    }else {
                        getView().onArticleNotLoaded();
                    }
                }

                @Override
                public void stop() {
                    if (isViewAttached()){
                        getView().cancelLoadingDialog();
                    }
                }

                @Override
                public void stopFor(Response mResult) {
                    // Result details go to the shared ResponseHandler with the context rather than
                    // to the view.
                    ResponseHandler.handleResponse(context,mResult);
                }
            });
        }
    }

    public void uploadDuration(String articleId,String duration){
        model.uploadDuration(new Controller<Response>() {
            @Override
            public void start() {

            }

            @Override
            public void startFor(Response response) {
                // A null response is logged as a failure, the same as an unsuccessful one.
                if (response!=null&&response.isSucceed()){
                    Logger.logInfo("\u8bed\u97f3\u65f6\u957f\u4e0a\u4f20\u6210\u529f");
                }else {
                    Logger.logInfo("\u8bed\u97f3\u65f6\u957f\u4e0a\u4f20\u5931\u8d25");
                }
            }

            @Override
            public void stop() {

            }

            @Override
            public void stopFor(Response mResult) {

            }
        },articleId,duration);
    }

    public void submitEvaluation(String articleId,String duration,String isSatisfied,String articleType,String gradeId) {
        // Uses the same two log messages as uploadDuration, so the log alone does not tell the two
        // calls apart.
        model.submitEvaluation(new Controller<Response>() {
            @Override
            public void start() {

            }

            @Override
            public void startFor(Response response) {
                if (response!=null&&response.isSucceed()){
                    Logger.logInfo("\u8bed\u97f3\u65f6\u957f\u4e0a\u4f20\u6210\u529f");
                }else {
                    Logger.logInfo("\u8bed\u97f3\u65f6\u957f\u4e0a\u4f20\u5931\u8d25");
                }
            }

            @Override
            public void stop() {

            }

            @Override
            public void stopFor(Response mResult) {

            }
        },articleId,duration,isSatisfied,articleType,gradeId);
    }
}
