/*
 * Sends the week-pass home requests: one with only the common parameters, and one that adds an
 * area code and grade id. Both post to a URL from ApiRequestHelper. Both wrap the Controller in a
 * CachedResponseHandler keyed by the URL plus the serialized parameters, so different area and
 * grade pairs get different cache keys. Responses reach the controller through saveResponse.
 */
package com.fennorix.nep.student.business.weekpass.weekpasshome;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

public class WeekPassHomeModel extends BaseHttpRequest {

    /**
     * 只带公共参数的请求，结果交给 controller
     *
     * @param controller 请求回调
     */
    public void loadHome(final Controller controller) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        String url = ApiRequestHelper.getRequestUrl("");
        // Only the controller receives the response here; the superclass saveResponse is not
        // invoked.
        post(url, params, new CachedResponseHandler(controller, url + params) {
            @Override
            public void saveResponse(Response response) {
                controller.startFor(response);
            }
        });
    }

    /**
     * 根据区域和年级加载首页
     *
     * @param params     区域和年级
     * @param controller 请求回调
     */
    public void loadHomeByArea(final AreaGradeParams params, final Controller controller) {
        RequestParams reqParams = ApiRequestHelper.buildCommonParams();
        reqParams.put("areaCode", params.getAreaCode());
        reqParams.put("gradeId", params.getGradeId());
        String url = ApiRequestHelper.getRequestUrl("");
        post(url, reqParams, new CachedResponseHandler(controller, url + reqParams) {
            @Override
            public void saveResponse(Response response) {
                // The superclass handler runs before the controller is notified of the response.
                super.saveResponse(response);
                controller.startFor(response);
            }
        });
    }

    /**
     * 区域和年级参数
     */
    public static class AreaGradeParams {
        /**
         * Both values are set once in the constructor and are read by loadHomeByArea as the
         * areaCode and gradeId request parameters.
         */
        private String areaCode;
        private String gradeId;

        public AreaGradeParams(String areaCode, String gradeId) {
            this.gradeId = gradeId;
            this.areaCode = areaCode;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getGradeId() {
            return gradeId;
        }
    }
}
