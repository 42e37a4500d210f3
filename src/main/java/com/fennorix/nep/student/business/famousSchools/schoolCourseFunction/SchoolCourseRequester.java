/*
 * Fetches one page of a school's courses and turns the response into TeacherCourseBean rows.
 * requestCourses fills defaults for a missing page or school, fixes the other filters to "ignore",
 * and sends a GET whose handler collects beans in its own list. onFinish then delivers that list
 * as either a first or a later page, depending on pageIndex.
 */
package com.fennorix.nep.student.business.famousSchools.schoolCourseFunction;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.TextUtil;
import com.fennorix.nep.student.bean.TeacherCourseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SchoolCourseRequester extends HttpRequester implements CourseListApi
{
    private Context            context;
    private CourseListCallback callback;

    public SchoolCourseRequester(Context context, HttpCallback httpCallback)
    {
        super(context, httpCallback);
        this.context = context;
        // This cast fails unless the callback passed in also implements CourseListCallback.
        this.callback = ((CourseListCallback) httpCallback);
    }

    @Override
    public void requestCourses(final String pageIndex, String orgId, String courseMode)
    {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // An empty page index is sent as "1" and an empty school id as "ignore"; courseMode is
        // sent as given.
        if (!TextUtils.isEmpty(pageIndex))
            params.put("currentPage", pageIndex);
        else
            params.put("currentPage", "1");
        if (!TextUtils.isEmpty(orgId))
            params.put("orgId", orgId);
        else
            params.put("orgId", "ignore");
        params.put("courseType", "ignore");
        params.put("subjectId", "ignore");
        params.put("addressCode", "ignore");
        params.put("sortType", "ignore");
        params.put("gradeId", "ignore");
        params.put("courseMode", courseMode);
        get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler(this.callback)
        {
            // Each request gets its own handler and its own list, so pages from separate requests
            // never mix.
            private List<TeacherCourseBean> courses = new ArrayList<>();

            @Override
            public void handleResponse(Response response)
            {
                if (!response.isSucceed())
                {
                    // On a server error the list stays empty, and onFinish still delivers it, so a
                    // failed first page clears the screen's list.
                    SchoolCourseRequester.this.callback.showError(response.getResMsg());
                    return;
                }
                ArrayList courseMaps = (ArrayList) response.getObject("list");
                for (int i = 0; i < courseMaps.size(); i++)
                {
                    Map courseMap = (Map) courseMaps.get(i);
                    TeacherCourseBean bean = new TeacherCourseBean();
                    bean.setImgUrl((String) courseMap.get("advertiseResId"));
                    bean.setTitle((String) courseMap.get("courseTitle"));
                    bean.setMajor((String) courseMap.get("subject"));
                    bean.setTime((String) courseMap.get("duration"));
                    bean.setBalance((String) courseMap.get("price"));
                    bean.setBillMethon((String) courseMap.get("billMethod"));
                    bean.setBuyCount((String) courseMap.get("buyCount"));
                    bean.setUni((String) courseMap.get("courseType"));
                    bean.setGrade((String) courseMap.get("grade"));
                    bean.setCourseId((String) courseMap.get("courseId"));
                    ArrayList teachers = (ArrayList) courseMap.get("teacherEntity");
                    // Only the first teacher's name is kept.
                    if (!TextUtil.isListEmpty(teachers))
                        bean.setName((String) ((Map) teachers.get(0)).get("name"));
                    ArrayList users = (ArrayList) courseMap.get("userEntityS");
                    String avatarIds = "";
                    // Each user's value is followed by a comma, so two users give "x,y,". The
                    // activity splits this string back into avatar ids.
                    for (int j = 0; users != null && j < users.size(); j++)
                        avatarIds = avatarIds + ((Map) users.get(j)).get("") + ",";
                    bean.setAvaterUrls(avatarIds);
                    this.courses.add(bean);
                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                // pageIndex is final so this handler can read it. An empty value or "1" routes to
                // onFirstPage; anything else, such as "2", routes to onNextPage and is appended.
                if (TextUtils.isEmpty(pageIndex) || pageIndex.equals("1"))
                {
                    SchoolCourseRequester.this.callback.onFirstPage(this.courses);
                    return;
                }
                SchoolCourseRequester.this.callback.onNextPage(this.courses);
            }
        });
    }
}
