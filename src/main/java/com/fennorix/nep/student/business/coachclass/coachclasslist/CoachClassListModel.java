/*
 * Loads one page of tutoring classes with a five-minute cache in front of the network. loadCourses
 * builds a key from the request URL, with user parameters removed, plus the page's parameters,
 * then reads the last cache time and cached body stored under that key. It then delivers the
 * cached body, requests the network, or, for an expired first page, does both. Network results
 * reach the controller through requestCourses, after the cache handler's own saveResponse.
 */
package com.fennorix.nep.student.business.coachclass.coachclasslist;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;
import com.fennorix.nep.student.utils.CacheManager;
import com.fennorix.nep.student.utils.CommonUtils;

public class CoachClassListModel extends BaseHttpRequest {

    /**
     * The parameter string also forms part of the cache key, so any change here changes which
     * cached pages are found.
     */
    private RequestParams buildParams(String comp, String sales,
                                      String price, String gradeId, String subjectId,
                                      int currPage, String pageSize) {
        RequestParams params = ApiRequestHelper
                .buildCommonParams();
        params.add("comp", comp);
        params.add("sales", sales);
        params.add("price", price);
        params.add("gradeId", gradeId);
        params.add("subjectId", subjectId);
        params.add("currPage", TextUtil.toText(currPage));
        params.add("pageSize",pageSize);
        return params;
    }

    private void requestCourses(final Controller controller, final RequestParams params) {
        post(ApiRequestHelper.getRequestUrl(""),
                params,
                new CachedResponseHandler(controller, ApiRequestHelper.getRequestUrl("") + params) {

                    @Override
                    public void saveResponse(Response r) {
                        super.saveResponse(r);
                        deliverResponse(controller, r);
                    }
                });
    }

    private void deliverResponse(Controller controller, Response r) {
        controller.startFor(r);
    }

    public void loadCourses(final Controller controller, String comp, String sates,
                            String price, String gradeId, String subjectId, int currPage,
                            String pageSize) {
        String url = ApiRequestHelper.getRequestUrl("");
        String requestKey = CommonUtils.removeUserParams(url)
                + buildParams(comp, sates, price, gradeId, subjectId, currPage, pageSize);
        String lastCacheTimeString = PrefsHelper.getString(GlobalApplication.getContext(),
                requestKey, "");
        long lastCacheTime = 0;
        // With no stored time, lastCacheTime stays at 0, which always counts as expired.
        if (!TextUtils.isEmpty(lastCacheTimeString)) {
            lastCacheTime = Long.parseLong(lastCacheTimeString);
        }
        String cacheContent = CacheManager.getInstance(GlobalApplication.getContext()).getAsString(
                requestKey);
        try {
            // 300000 ms is five minutes: a stored 1,000,000 and a current 1,200,000 differ by
            // 200,000, so the cache is still fresh.
            boolean isNeedUpdate = (System.currentTimeMillis() - lastCacheTime >= 300000L);
            if (isNeedUpdate) {
                // 缓存已过期：第一页先显示缓存，再请求网络
                if (currPage == 1 && !TextUtils.isEmpty(cacheContent)) {
                    Response r = Response.createResponse(cacheContent);
                    deliverResponse(controller, r);
                }
                RequestParams params = buildParams(comp, sates, price, gradeId, subjectId, currPage, pageSize);
                requestCourses(controller, params);
            } else {
                // A fresh cache skips the network entirely; without cached content, it falls back
                // to a request.
                if (!TextUtils.isEmpty(cacheContent)) {
                    Response r = Response.createResponse(cacheContent);
                    deliverResponse(controller, r);
                    return;
                }
                RequestParams params = buildParams(comp, sates, price, gradeId, subjectId, currPage, pageSize);
                requestCourses(controller, params);
            }
        } catch (Exception e) {
            // A stored time that is not a number, or any other failure here, is only printed, and
            // the caller may get no response.
            e.printStackTrace();
        }
    }
}
