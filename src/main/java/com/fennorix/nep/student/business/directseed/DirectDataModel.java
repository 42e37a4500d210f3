/*
 * Fetches live-course data from the server for the presenter. `loadDirectList` posts paging
 * parameters and hands back the raw `Response`. `loadFilteredList` posts filter parameters and
 * hands back a parsed `DirectBean`, the raw `Response` on an unsuccessful reply, or null on a
 * network failure. Each call builds parameters, posts through a `CachedResponseHandler` keyed by
 * the URL plus the parameter text, and reports through the caller's `Controller`.
 */
package com.fennorix.nep.student.business.directseed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.DirectBean;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;
import com.fennorix.nep.student.utils.CacheManager;

import org.apache.http.Header;

public class DirectDataModel extends BaseHttpRequest {

    /**
     * One parser shared by both handlers; it is used only to turn response JSON into `DirectBean`.
     */
    private Gson gson = new Gson();

    /**
     * 直播课程列表
     */
    public void loadDirectList(final Controller<Response> controller, final String gradeId, final int currentPage, final int pageSize, final String tbCourseType) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("gradeId", gradeId);
        params.put("currPage", currentPage);
        params.put("pageSize", pageSize);
        params.put("tbCourseType", tbCourseType);
        String url = ApiRequestHelper.getRequestUrl("");
        // The handler's cache key is the URL, a "?" and the parameter text, so each
        // grade/page/type combination is cached on its own.
        post(url, params, new CachedResponseHandler(controller, url + "?" + params) {
            @Override
            public void saveResponse(Response response) {
                // The base handler runs first, and then the raw `Response` goes to the controller
                // unparsed; the presenter parses it itself.
                super.saveResponse(response);
                controller.startFor(response);
            }
        });
    }

    /**
     * 直播课程筛选
     */
    public void loadFilteredList(final Controller controller, final String... args) {
        // args must have at least six entries: [1] gradeId, [2] subjectId, [3] keyword, [4] page,
        // [5] typeCode. Grade, page and type are dropped when null or empty, but subject and
        // keyword are dropped only when null, so an empty string is still sent.
        RequestParams params = ApiRequestHelper.buildCommonParams();
        if (!TextUtils.isEmpty(args[1])) {
            params.put("gradeId", args[1]);
        }
        if (args[2] != null) {
            params.put("subjectId", args[2]);
        }
        if (args[3] != null) {
            params.put("keyword", args[3]);
        }
        if (!TextUtils.isEmpty(args[4])) {
            params.put("currentPage", args[4]);
        }
        if (!TextUtils.isEmpty(args[5])) {
            params.put("typeCode", args[5]);
        }
        post(ApiRequestHelper.getRequestUrl(""), params, new CachedResponseHandler(controller, ApiRequestHelper.getRequestUrl("") + "?" + params) {
            @Override
            public void saveResponse(Response response) {
                super.saveResponse(response);
                // Unsuccessful replies pass the `Response` object and successful ones a
                // `DirectBean`; the presenter tells them apart with instanceof.
                if (!response.isSucceed()) {
                    controller.startFor(response);
                } else if (response.isSucceed()) {
                    DirectBean bean = gson.fromJson(response.getJson(), DirectBean.class);
                    controller.startFor(bean);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
                // A transport failure reaches the controller as null, which the presenter treats
                // the same as empty data.
                controller.startFor(null);
            }

            @Override
            public void onStart() {
                // Looks up a stored copy under the URL followed by the parameter text; when one is
                // found, it is delivered and super.onStart() is not called.
                String json = CacheManager.getInstance(GlobalApplication.getContext()).getAsString(ApiRequestHelper.getRequestUrl("") + String.valueOf(params));//读取缓存
                if (!TextUtils.isEmpty(json)) {
                    deliverCachedResponse(Response.createResponse(json));
                } else
                    super.onStart();
            }

            // Parses the cached JSON into a `DirectBean` and passes it to the controller just like
            // a fresh successful reply.
            public void deliverCachedResponse(Response response) {
                DirectBean bean = gson.fromJson(response.getJson(), DirectBean.class);
                if ("1".equals(args[4])) {
                }
                controller.startFor(bean);
            }
        });

    }
}
