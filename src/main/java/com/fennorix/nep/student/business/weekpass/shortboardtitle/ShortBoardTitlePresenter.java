/*
 * Connects the wrong-question screen to ShortBoardTitleModel. loadErrorTitles wraps the subject
 * and page in a query and passes a Controller whose start and stop show and hide the view's
 * loading dialog. On a successful response the JSON is parsed with Gson into
 * RecentlyErrorTitleBean and delivered to onDataLoaded; any other response calls onLoadFailed.
 * stopFor hands each finished response to ResponseHandler.
 */
package com.fennorix.nep.student.business.weekpass.shortboardtitle;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.RecentlyErrorTitleBean;
import com.fennorix.nep.student.utils.ResponseHandler;

public class ShortBoardTitlePresenter extends BasePresenter<ErrorTitleLoadCallback>{

    private Context context;
    private ShortBoardTitleModel model;
    /**
     * Held directly rather than through the base class; every callback checks it for null before
     * use.
     */
    private ErrorTitleLoadCallback view;

    public ShortBoardTitlePresenter(Context context, ErrorTitleLoadCallback view){
        this.context = context;
        this.view = view;
        model = new ShortBoardTitleModel();
    }

    public void loadErrorTitles(String subjectId, String currentPage){
        ShortBoardTitleModel.PageQuery query = new ShortBoardTitleModel.PageQuery(subjectId, currentPage);
        if(model != null)
            model.fetchErrorTitles(query, new Controller<Response>() {
                @Override
                public void start() {
                    if(view != null) view.showLoadingDialog("");
                }

                @Override
                public void startFor(Response response) {
                    if(view != null){
                        // A failed response never reaches Gson, so only successful bodies are
                        // parsed.
                        if(response.isSucceed()){
                            String json = response.getJson();
                            RecentlyErrorTitleBean beanResponse = new Gson().fromJson(json,RecentlyErrorTitleBean.class);
                            // A null parse result calls neither onDataLoaded nor onLoadFailed, so
                            // the view gets no outcome for that response.
                            if(beanResponse != null)
                                view.onDataLoaded(beanResponse);
                        }else{
                            view.onLoadFailed();
                        }
                    }
                }

                @Override
                public void stop() {
                    if(view != null) view.cancelLoadingDialog();
                }

                @Override
                public void stopFor(Response response) {
                    // Runs whether or not a view is attached, since it needs only the context.
                    ResponseHandler.handleResponse(context, response);
                }
            });
    }
}
