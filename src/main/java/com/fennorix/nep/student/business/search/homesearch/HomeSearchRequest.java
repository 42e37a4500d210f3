/*
 * Runs the keyword search for one course mode and delivers the parsed results to a
 * VideoListPresenter. search posts the key, courseMode and currPage. On success it converts the
 * response list into OneToOneBean, RemedialBean or SpeakOperationBean according to the mode,
 * passes totalPages to selectTab and countSize to showStatus, and finally calls loadResults with
 * the list and page. No-data, unsuccessful and failed requests call loadResults with a null list.
 */
package com.fennorix.nep.student.business.search.homesearch;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.nep.student.bean.OneToOneBean;
import com.fennorix.nep.student.bean.RemedialBean;
import com.fennorix.nep.student.bean.SpeakOperationBean;
import com.fennorix.nep.student.business.search.videolist.VideoListPresenter;

import java.util.List;

import org.apache.http.Header;

public class HomeSearchRequest {

    private VideoListPresenter callback;
    /**
     * Holds the last parsed list for each mode; each search overwrites only the field for its own
     * mode.
     */
    List<SpeakOperationBean> speakList;
    List<RemedialBean> remedialList;
    List<OneToOneBean> oneToOneList;
    private Gson gson;

    public HomeSearchRequest(VideoListPresenter presenter) {
        this.callback = presenter;
        this.gson = new Gson();
    }

    /**
     * args must hold at least three entries: keyword, course mode and page number. Fewer entries
     * make the parameter building throw ArrayIndexOutOfBoundsException.
     */
    public void search(final String... args) {
        RequestParams rp = ApiRequestHelper.buildCommonParams();
        rp.put("key", args[0]);
        rp.put("courseMode", args[1]);
        rp.put("currPage", args[2]);
        Log.i("info","首页搜索地址=="+ApiRequestHelper.getRequestUrl("")+"?"+rp);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), rp, new CallbackResponseHandler(callback) {

            @Override
            public void handleResponse(Response response) {
                if (response.isSucceed()) {
                    // An isData value of "500" marks an empty result, and the presenter then
                    // receives a null list along with the page.
                    if ("500".equals(response.getData().get("isData"))) {
                        //暂无数据
                        callback.loadResults(null,null,args[2]);
                    } else {

                        if (args[1].equals("0")) {//一对一
                            // The list is serialized back to JSON and parsed with a TypeToken, so
                            // Gson builds typed beans rather than generic maps.
                            oneToOneList = gson.fromJson(gson.toJson(response.getListData("list")), new TypeToken<List<OneToOneBean>>() {
                            }.getType());
                            // Appending "" turns the response value into text before
                            // Integer.parseInt reads it.
                            callback.selectTab(Integer.parseInt(response.getData().get("totalPages") + ""));
                            callback.showStatus(Integer.parseInt(response.getData().get("countSize")+""));
                            callback.loadResults(oneToOneList,null,args[2]);
                        } else if (args[1].equals("1")) {//辅导班
                            remedialList = gson.fromJson(gson.toJson(response.getListData("list")), new TypeToken<List<RemedialBean>>() {
                            }.getType());
                            callback.selectTab(Integer.parseInt(response.getData().get("totalPages") + ""));
                            callback.showStatus(Integer.parseInt(response.getData().get("countSize")+""));
                            callback.loadResults(remedialList,null,args[2]);
                        } else if (args[1].equals("4")||args[1].equals("20")) {
                            speakList = gson.fromJson(gson.toJson(response.getListData("list")), new TypeToken<List<SpeakOperationBean>>() {
                            }.getType());
                            callback.selectTab(Integer.parseInt(response.getData().get("totalPages") + ""));
                            callback.showStatus(Integer.parseInt(response.getData().get("countSize")+""));
                            callback.loadResults(speakList,null,args[2]);
                        }
                    }
                } else {
                    callback.loadResults(null,null,args[2]);
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // After the base handler runs, a failure also reports a null list for the
                // requested page.
                callback.loadResults(null,null,args[2]);
            }


            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }
}
