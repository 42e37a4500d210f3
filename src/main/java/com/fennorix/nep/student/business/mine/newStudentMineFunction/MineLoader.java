/*
 * Fetches the student's personal summary and hands it to a MineCallback, showing a cached copy
 * first when one exists. loadMine sends a GET with the common parameters. The handler's onStart
 * looks up a cached string. Either that cached reply or a successful live reply goes through
 * handleResponse, which turns the data into a MineBean and calls showMine. A failed live reply
 * goes to showError instead. The constructor casts the callback, so it must implement
 * MineCallback.
 */
package com.fennorix.nep.student.business.mine.newStudentMineFunction;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.nep.student.bean.MineBean;
import com.fennorix.nep.student.common.callback.CachedParamsResponseHandler;
import com.fennorix.nep.student.utils.CacheManager;
import com.fennorix.nep.student.utils.Logger;

public class MineLoader extends HttpRequester implements MinePresenter{
    private MineCallback callback;
    private Context context;
    public MineLoader(Context context, HttpCallback callback) {
        super(context, callback);
        this.context = context;
        this.callback =(MineCallback) callback;
    }
    private MineBean mineBean;
    /**
     * 解析数据
     * @param response
     */
    private void handleResponse(Response response){
        // Serialising the untyped data back to JSON and parsing it again turns it into a MineBean;
        // mineBean keeps the last result.
        String res = new Gson().toJson(response.getData());
        mineBean = new Gson().fromJson(res,MineBean.class);
        callback.showMine(mineBean);
    }
    /**
     * 获取个人信息
     */
    @Override
    public void loadMine() {
        // Start time for the elapsed milliseconds that are logged only after a successful live
        // reply.
        final long currentTime = System.currentTimeMillis();
        String url = ApiRequestHelper.getRequestUrl("");
        final RequestParams params = ApiRequestHelper.buildCommonParams();
        get(url, params, new CachedParamsResponseHandler(callback,context,ApiRequestHelper.getRequestUrl(""),params) {

            @Override
            public void saveResponse(Response response) {
                super.saveResponse(response);
                if(!response.isSucceed()){
                    callback.showError(response.getResMsg());
                }else{
                    MineLoader.this.handleResponse(response);
                    long cost = System.currentTimeMillis() - currentTime;
                    Logger.logInfo(cost+"");
                }
            }

            // 使用缓存数据
            public void handleCachedResponse(Response response) {
                MineLoader.this.handleResponse(response);
            }
            @Override
            public void onStart() {
                // The cache key is the URL text joined with the params' string form; a hit skips
                // super.onStart(), whatever the base handler does there.
                String cached = CacheManager.getInstance(MineLoader.this.context).getAsString(ApiRequestHelper.getRequestUrl("") + params);
                if(!TextUtils.isEmpty(cached)){
                    handleCachedResponse(Response.createResponse(cached));
                } else {
                    super.onStart();
                }
            }
        });


    }
}
