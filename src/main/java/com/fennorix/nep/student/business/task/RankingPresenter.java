/*
 * Posts a ranking request with the user id, rank type, page and sort range. A successful reply is
 * parsed with Gson, and the result goes to the attached view according to the page number.
 */
package com.fennorix.nep.student.business.task;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.RewardRankBean;

/**
 * Loads one page of a reward ranking (rank type, 1-based page, range "0" all / "1" month /
 * "2" week). Page "1" goes to onRankDataLoaded, later pages to onMoreDataLoaded; a failed
 * request hands on null so the screen stops its refresh indicator.
 */
public class RankingPresenter extends BasePresenter<ItemClickListener> {

    /**
     * Created once per presenter from the given context and reused for every page request.
     */
    private final HttpRequester requester;

    public RankingPresenter(Context context) {
        requester = new HttpRequester(context);
    }

    /**
     * The page is compared as text, so only exactly "1" counts as the first page; "01" would be
     * handled as a further page.
     */
    public void loadRankList(String rankType, final String page, String sort) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", UserSession.getUserId());
        params.put("rankType", rankType);
        params.put("currPage", page);
        params.put("sortType", sort);
        requester.post(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                // The reply may arrive after the screen has detached; it is then dropped instead
                // of calling into a null view.
                if (getView() == null) return;
                // A failed response produces null rather than skipping the callback, so the view
                // always learns that the request ended.
                RewardRankBean bean = response.isSucceed()
                        ? new Gson().fromJson(response.getJson(), RewardRankBean.class) : null;
                if ("1".equals(page)) {
                    getView().onRankDataLoaded(bean);
                } else {
                    getView().onMoreDataLoaded(bean);
                }
            }
        });
    }
}
