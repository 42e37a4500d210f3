/*
 * Posts a topic course's id together with the common request parameters and passes the server
 * reply to the caller's Controller. The nested request class only carries the course id.
 */
package com.fennorix.nep.student.business.weekpass.professioncoursedetail;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

/**
 * Desction：专题课程详情接口
 */

public class ProfessionCourseDetailModel extends BaseHttpRequest {

    /**
     * 获取专题课程详情
     *
     * @param request
     * @param controller
     */
    public void requestCourseDetail(ProfessionCourseDetailRequest request, final Controller controller) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("courseId", request.getCourseId());
        String url = ApiRequestHelper.getRequestUrl("");
        // The handler is keyed by the URL joined with the parameter text, so each course id has
        // its own cache entry. After the base saveResponse runs, the override forwards the same
        // response to controller.startFor.
        post(url, params, new CachedResponseHandler(controller, url + params) {
            @Override
            public void saveResponse(Response response) {
                super.saveResponse(response);
                controller.startFor(response);
            }
        });
    }

    public static class ProfessionCourseDetailRequest{
        private String courseId;

        public ProfessionCourseDetailRequest(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseId() {
            return courseId;
        }
    }
}
