/*
 * Builds POST requests on top of BaseHttpRequest. Each method starts from ApiRequestHelper's
 * common params, adds only the arguments that are non-empty, and posts to the URL from
 * getRequestUrl. Every reply is wrapped in a CachedResponseHandler keyed by the URL joined with
 * the params' string form, and its saveResponse forwards the Response to the caller's
 * Controller.startFor.
 */
package com.fennorix.nep.student.business.learningplan.constitute;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

public class LearningPlanApi extends BaseHttpRequest {
    public void loadGrades(final Controller<Response> controller) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        String url = ApiRequestHelper.getRequestUrl("");
        // The key url + params uses RequestParams' string form, so requests that differ in any
        // param get different keys.
        post(url, params, new CachedResponseHandler(controller, url + params) {
            @Override
            public void saveResponse(Response data) {
                controller.startFor(data);
            }
        });
    }

    public void loadGradesByName(String name, final Controller<Response> controller) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // A null or empty name is left out, which makes the request the same as loadGrades.
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        String url = ApiRequestHelper.getRequestUrl("");
        post(url, params, new CachedResponseHandler(controller, url + params) {
            @Override
            public void saveResponse(Response data) {
                controller.startFor(data);
            }
        });
    }

    public void submitPlanInfo(String grade, String areaCode, String areaName,
                               String achievement, String weakCourse, String isCustomized, final Controller<Response> controller) {
        // Each optional field is added only when TextUtils.isEmpty is false, so null and empty
        // strings are both omitted. For example, grade "7" with every other argument null sends
        // the common params plus calss=7.
        RequestParams params = ApiRequestHelper.buildCommonParams();
        if (!TextUtils.isEmpty(grade)) {
            params.put("calss", grade);
        }

        if (!TextUtils.isEmpty(areaCode)) {
            params.put("areaCode", areaCode);
        }

        if (!TextUtils.isEmpty(areaName)) {
            params.put("areaName", areaName);
        }

        if (!TextUtils.isEmpty(achievement)) {
            params.put("achievement", achievement);
        }

        if (!TextUtils.isEmpty(weakCourse)) {
            params.put("weakCourse", weakCourse);
        }

        if (!TextUtils.isEmpty(isCustomized)) {
            params.put("isCustomized", isCustomized);
        }

        String url = ApiRequestHelper.getRequestUrl("");
        post(url, params, new CachedResponseHandler(controller, url + params) {
            @Override
            public void saveResponse(Response data) {
                controller.startFor(data);
            }
        });
    }
}
