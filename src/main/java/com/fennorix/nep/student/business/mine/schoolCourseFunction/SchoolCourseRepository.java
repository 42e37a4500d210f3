/*
 * Loads one page of the user's courses for a given course mode and hands it to a
 * SchoolCourseListView. Each call builds a fresh response handler with its own list.
 * handleResponse converts each entry of the reply's list into a TeacherCourseBean. onFinish then
 * delivers that list, replacing the shown items for page "1" and appending for any other page.
 */
package com.fennorix.nep.student.business.mine.schoolCourseFunction;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.TeacherCourseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SchoolCourseRepository extends HttpRequester implements SchoolCourseDataSource {

    private SchoolCourseListView view;

    public SchoolCourseRepository(Context context,HttpCallback callback) {
        super(context,callback);
        // The callback is cast, so it must implement SchoolCourseListView.
        view = (SchoolCourseListView) callback;
    }

    @Override
    public void loadCourses(final String currPage,final String type) {
        RequestParams params = ApiRequestHelper.buildCommonParams();

        // An empty page argument is sent as page 1.
        if (!TextUtils.isEmpty(currPage)) {
            params.put("currPage", currPage);
        } else {
            params.put("currPage", "1");
        }
        // The session user id is sent as a long, so it must be numeric text.
        params.put("userId", Long.parseLong(UserSession.getUserId()));
        params.put("courseMode", type);

        get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler(view){
            // Belongs to this one request, so results from different pages never mix.
            private List<TeacherCourseBean> courses = new ArrayList<>();//主页课程列表

            @Override
            public void handleResponse(Response response) {
                if(!response.isSucceed()){
                    view.showError(response.getResMsg());
                }else{
                    ArrayList list = (ArrayList) response.getObject("list");
                    if(list != null && list.size() > 0){
                        for (int i = 0; i < list.size(); i++) {
                            // Each entry is a map whose values are cast to String, so they must
                            // arrive as strings or be absent.
                            Map<String,Object> map = (Map<String, Object>) list.get(i);
                            TeacherCourseBean teacherCourseBean = new TeacherCourseBean();
                            teacherCourseBean.setImgUrl((String) map.get("advertiseResId"));
                            teacherCourseBean.setTitle((String) map.get("courseTitle"));
                            teacherCourseBean.setMajor((String) map.get("subject"));
                            teacherCourseBean.setTime((String) map.get("duration"));
                            teacherCourseBean.setBalance((String) map.get("price"));
                            teacherCourseBean.setBillMethon((String) map.get("billMethod"));
                            teacherCourseBean.setBuyCount((String) map.get("buyCount"));
                            teacherCourseBean.setUni((String) map.get("courseType"));
                            teacherCourseBean.setGrade((String) map.get("grade"));
                            teacherCourseBean.setCourseId((String) map.get("courseId"));
                            ArrayList list2 = (ArrayList) map.get("teacherEntity");
                            if(list2 != null) {
                                // Only the first teacher in teacherEntity supplies the displayed
                                // name.
                                Map<String, Object> tmpMap = (Map) list2.get(0);
                                teacherCourseBean.setName((String) tmpMap.get("name"));
                            }
                            ArrayList listTmp = (ArrayList) map.get("userEntityS");
                            // Each buyer entry's value is followed by a comma, so two buyers give
                            // "x,y,".
                            String avaterUrls = "";
                            for (int j = 0;j<listTmp.size();j++){
                                Map<String,Object> map2 = (Map<String, Object>) listTmp.get(j);
                                avaterUrls = avaterUrls + map2.get("") +",";
                            }
                            teacherCourseBean.setAvaterUrls(avaterUrls);
                            courses.add(teacherCourseBean);
                        }
                    }
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // On a failed reply showError has run and courses is empty, so page 1 clears the
                // list and later pages append nothing.
                if(currPage.equals("1")){
                    view.showCourses(courses);
                }else{
                    view.appendCourses(courses);
                }
            }
        });
    }
}
