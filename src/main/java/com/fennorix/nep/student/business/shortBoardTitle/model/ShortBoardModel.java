/*
 * Fetches short-board data for ShortBoardPresenter and reports results back through it. The
 * HttpCallback passed to the constructor is cast to ShortBoardPresenter and kept as view, so
 * callers must supply that presenter. Both requests are GETs handled by a
 * CachedParamsResponseHandler whose saveResponse first runs the base handling, then dispatches on
 * the Response. The knowledge-point list is converted into ShortBoardLedgeBean objects for
 * showLedges, and the video request extracts an access token for playVideo. The failure and finish
 * hooks only defer to the base handler.
 */
package com.fennorix.nep.student.business.shortBoardTitle.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.ShortBoardLedgeBean;
import com.fennorix.nep.student.business.shortBoardTitle.presenter.ShortBoardPresenter;
import com.fennorix.nep.student.common.callback.CachedParamsResponseHandler;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

public class ShortBoardModel extends HttpRequester{

    /**
     * This is the constructor's callback after the cast; a callback of any other type makes the
     * constructor throw ClassCastException.
     */
    private final ShortBoardPresenter view;
    private Context context;
    private final Gson gson;


    public ShortBoardModel(Context context, HttpCallback callback) {
        super(context, callback);
        this.context = context;
        this.view = (ShortBoardPresenter) callback;
        gson = new Gson();
    }

    /**
     * Holds the raw result list from the latest successful ledge response. It is overwritten on
     * each success and is read only by the conversion that follows.
     */
    private List ledgeList;
    /**
     * 按知识点请求短板列表
     */
    public void loadShortBoardLedge(String before) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("", UserSession.getUserId());
        params.put("knowledgeId",before);
        String url = ApiRequestHelper.getRequestUrl("");
        get(url, params,
                new CachedParamsResponseHandler(view, context, url, params){
                    @Override
                    public void saveResponse(Response response) {
                        // The base handler sees every response before the branch below hands it to
                        // the presenter.
                        super.saveResponse(response);
                        if (response.isSucceed()) {
                            ledgeList = (List) response.getData().get("result");
                            // 解析数据
                            String dataStr = gson.toJson(ledgeList);
                            Type dataType = new TypeToken<List<ShortBoardLedgeBean>>() {
                            }.getType();
                            List<ShortBoardLedgeBean> ledgeBeanList = gson.fromJson(dataStr, dataType);
                            view.showLedges(ledgeBeanList);
                        }else{
                            // Any unsuccessful response is shown as the empty state, not as an
                            // error.
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        super.onFailure(i, headers, bytes, throwable);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });

    }


    /**
     * 从服务器获取视频accesstoken
     */
    public void fetchVideoToken(String videoId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("videoId",videoId);
        String url = ApiRequestHelper.getRequestUrl("");
        get(url, params,
                new CachedParamsResponseHandler(view, context, url, params){
                    @Override
                    public void saveResponse(Response response) {
                        super.saveResponse(response);
                        // Only code "000" counts as success; "302" and every other code show the
                        // server message in the same way.
                        if("000".equals(response.getResCode())) {
                            // The token is cast to String from the data map and passed straight to
                            // the presenter.
                            String accessToken = (String) response.getData().get("access_token");
                            view.playVideo(accessToken);
                        } else if("302".equals(response.getResCode())){
                            view.showError(response.getResMsg());
                        } else {
                            view.showError(response.getResMsg());
                        }

                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        super.onFailure(i, headers, bytes, throwable);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


}
