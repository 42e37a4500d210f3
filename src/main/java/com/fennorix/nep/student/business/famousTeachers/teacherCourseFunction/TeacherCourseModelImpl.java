/*
 * Requests one page of a teacher's courses and turns the response list into TeacherCourseBean
 * objects. Each call builds its own handler with its own result list. onFinish then picks the
 * listener callback by page: page 1 replaces the rows and later pages append. The listener must be
 * a TeacherCourseListener because the constructor casts it.
 */
package com.fennorix.nep.student.business.famousTeachers.teacherCourseFunction;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.nep.student.bean.TeacherCourseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeacherCourseModelImpl extends HttpRequester implements TeacherCourseModel {

    private TeacherCourseListener courseListener;

    public TeacherCourseModelImpl(Context context, HttpCallback listener) {
        super(context, listener);
        this.courseListener = (TeacherCourseListener)listener;
    }


    @Override
    public void loadCourses(final String skip,String techerId,String courseMode) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // skip is the page number as text; an empty value is sent as page 1.
        if (!TextUtils.isEmpty(skip)) {
            params.put("currentPage", skip);
        } else {
            params.put("currentPage", "1");
        }
        // A missing teacher id is sent as "ignore", like the fixed filters below.
        if (!TextUtils.isEmpty(techerId)) {
            params.put("teacherId", techerId);
        }else{
            params.put("teacherId", "ignore");
        }

        params.put("courseType", "ignore");
        params.put("subjectId", "ignore");
        params.put("addressCode", "ignore");
        params.put("sortType", "ignore");
        params.put("gradeId", "ignore");
        params.put("courseMode",courseMode);
        String url = ApiRequestHelper.getRequestUrl("");
        get(url, params, new CallbackResponseHandler(courseListener) {

            // A fresh list per request, so results from different pages never mix; after a failed
            // response it stays empty.
            private List<TeacherCourseBean> courses = new ArrayList<>();

            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    courseListener.showError(response.getResMsg());
                } else {
                    // Each list element is read as a Map of field names. Values are cast to
                    // String, so a non-String value throws ClassCastException.
                    ArrayList data = (ArrayList) response.getObject("list");
                    for (int i = 0; i < data.size(); i++) {
                        Map itemData = (Map) data.get(i);
                        TeacherCourseBean courseBean = new TeacherCourseBean();
                        courseBean.setImgUrl((String) itemData.get("advertiseResId"));
                        courseBean.setTitle((String) itemData.get("courseTitle"));
                        courseBean.setMajor((String) itemData.get("subject"));
                        courseBean.setTime((String) itemData.get("duration"));
                        courseBean.setBalance((String) itemData.get("price"));
                        courseBean.setBillMethon((String) itemData.get("billMethod"));
                        courseBean.setBuyCount((String) itemData.get("buyCount"));
                        courseBean.setUni((String) itemData.get("courseType"));
                        courseBean.setGrade((String) itemData.get("grade"));
                        courseBean.setCourseId((String) itemData.get("courseId"));

                        // Only the first teacher entity's name is used.
                        ArrayList data1 = (ArrayList) itemData.get("teacherEntity");
                        if(data1!=null){
                            Map<String,String> item1 = (Map<String,String>)data1.get(0);
                            courseBean.setName(item1.get("name"));
                        }

                        ArrayList avatarUrls = (ArrayList) itemData.get("userEntityS");
                        String avatarUrl="";
                        // Every entry is followed by a comma, so two entries a and b give "a,b,",
                        // and no entries give an empty string.
                        for(int j=0;avatarUrls!=null&&j<avatarUrls.size();j++){
                            Map item1 = (Map)avatarUrls.get(j);

                            avatarUrl=avatarUrl+item1.get("")+",";
                        }

                        courseBean.setAvaterUrls(avatarUrl);

                        courses.add(courseBean);
                    }

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // An empty skip or "1" counts as a first page and goes to onCoursesLoaded, while
                // "2" goes to onMoreCoursesLoaded. Delivery happens here rather than in
                // handleResponse, so it does not depend on the success branch.
                if(TextUtils.isEmpty(skip) || skip.equals("1")) {
                    courseListener.onCoursesLoaded(courses);
                }else {
                    courseListener.onMoreCoursesLoaded(courses);
                }
            }
        });
    }


}
