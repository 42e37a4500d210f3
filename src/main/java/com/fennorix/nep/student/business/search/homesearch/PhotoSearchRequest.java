/*
 * Sends the two photo-search requests for HomeSearchPresenter and reports each outcome back to it.
 * fetchAccessToken posts a video id and, on result code "000", stores the returned access_token
 * and passes it to onAccessToken. Code "302" clears the results before showing the message, and
 * any other code only shows it. searchByPhoto posts a keyword, image id and page, then, depending
 * on the datatype field, either parses a WithLearnTreasureBean list with page and count totals or
 * maps the whole data map to SearchBHResultBean.
 */
package com.fennorix.nep.student.business.search.homesearch;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.nep.student.bean.SearchBHResultBean;
import com.fennorix.nep.student.bean.WithLearnTreasureBean;
import com.fennorix.nep.student.utils.Logger;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class PhotoSearchRequest {

    /**
     * Holds the last token received and is overwritten on each "000" response.
     */
    private String accessToken;
    private Gson gson;
    private HomeSearchPresenter presenter;
    private List<WithLearnTreasureBean> treasureList;
    private SearchBHResultBean searchResult;


    public PhotoSearchRequest(HomeSearchPresenter presenter) {
        this.presenter = presenter;
        this.gson = new Gson();
    }


    public void fetchAccessToken(String videoId) {
        RequestParams rp = ApiRequestHelper.buildCommonParams();
        rp.put("videoId", videoId);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), rp, new CallbackResponseHandler(presenter) {
            @Override
            public void handleResponse(Response response) {
                if ("000".equals(response.getResCode())) {
                    accessToken = (String) response.getData().get("access_token");
                    presenter.onAccessToken(accessToken);
                } else if ("302".equals(response.getResCode())){
                    presenter.clearResults();
                    presenter.showError(response.getResMsg());
                }else {
                    presenter.showError(response.getResMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable error) {
                // A failure only runs the base handler; the presenter gets no direct callback
                // here.
                super.onFailure(statusCode, headers, responseString, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * args must hold the keyword, image id and page. The page is sent as currentPage and is passed
     * back in every showResults call.
     */
    public void searchByPhoto(final String... args) {
        RequestParams rp = ApiRequestHelper.buildCommonParams();
        rp.put("key", args[0]);
        rp.put("imgId", args[1]);
        rp.put("currentPage", args[2]);
        Logger.logInfo("拍照搜题的请求地址==" + ApiRequestHelper.getRequestUrl("") + "?" + rp);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), rp, new CallbackResponseHandler(presenter) {

            @Override
            public void handleResponse(Response response) {
                if (response.isSucceed()) {
                    // No-data responses, unsuccessful responses and failures all pass a null list,
                    // which HomeSearchPresenter.showResults ignores, so earlier rows stay in
                    // place.
                    if ("500".equals(response.getData().get("isData"))) {
                        //暂无数据
                        presenter.showResults(null, null, args[2]);
                    } else {
                        Object datatype = response.getData().get("datatype");
                        if ("".equals(datatype)) {
                            // The JSON round trip with a TypeToken yields typed beans instead of
                            // Gson's generic maps.
                            treasureList = gson.fromJson(gson.toJson(response.getListData("list")), new TypeToken<List<WithLearnTreasureBean>>() {
                            }.getType());
                            // The page total and result count reach the presenter before the list
                            // does.
                            presenter.setTotalPages(Integer.parseInt(response.getData().get("totalPages") + ""));
                            presenter.setCountSize(Integer.parseInt(response.getData().get("countSize") + ""));
                            presenter.showResults(treasureList, null, args[2]);
                        } else {
                            Map<String, Object> data = response.getData();
                            // The whole data map, not a single list, is parsed into
                            // SearchBHResultBean.
                            searchResult = gson.fromJson(gson.toJson(data), SearchBHResultBean.class);
                            presenter.showResults(null, searchResult, args[2]);
                        }
                    }
                } else {
                    presenter.showResults(null, null, args[2]);
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
                presenter.showResults(null, null, args[2]);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }
}
