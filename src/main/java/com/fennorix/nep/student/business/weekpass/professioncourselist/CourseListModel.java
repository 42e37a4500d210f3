/*
 * Posts a page request for one grade's topic courses, adding gradeId and currentPage to the common
 * parameters, and hands the reply to the caller's Controller. The request class only carries these
 * two values as strings.
 */
package com.fennorix.nep.student.business.weekpass.professioncourselist;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

/**
 * Desction：专题课程列表的model层
 */

public class CourseListModel extends BaseHttpRequest {
    /**
     * 获取专题课程列表
     *
     * @param request
     * @param controller
     */
    public void requestCourseList(CourseListRequest request, final Controller controller) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("gradeId", request.getGradeId());
        params.put("currentPage", request.getCurrentPage());
        String url = ApiRequestHelper.getRequestUrl("");
        // The cache key joins the URL and the parameter text, so each grade and page pair is
        // cached separately: grade 3 page 1 and grade 3 page 2 get different entries. After the
        // base saveResponse runs, the override sends the response to controller.startFor.
        post(url, params, new CachedResponseHandler(controller, url + params) {
            @Override
            public void saveResponse(Response response) {
                super.saveResponse(response);
                controller.startFor(response);
            }
        });
    }

    public static class CourseListRequest {
        private String gradeId;
        private String currentPage;

        public CourseListRequest(String gradeId, String currentPage) {
            this.gradeId = gradeId;
            this.currentPage = currentPage;
        }

        public String getGradeId() {
            return gradeId;
        }

        public String getCurrentPage() {
            return currentPage;
        }
    }
}
