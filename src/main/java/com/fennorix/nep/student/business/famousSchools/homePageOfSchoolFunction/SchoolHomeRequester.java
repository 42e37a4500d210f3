/*
 * Sends the school home HTTP requests and turns their responses into callback calls. Each method
 * builds the shared common parameters, adds its own keys and sends a GET. addSchool and
 * loadSchoolDetail report through a CallbackResponseHandler bound to the callback, while
 * followSchool uses an ActivityResponseHandler. loadSchoolDetail parses the JSON into the
 * schoolInfo field and hands that object over from onFinish. The callback therefore receives it
 * after a detail request whether parsing succeeded, stopped partway, or the server reported an
 * error.
 */
package com.fennorix.nep.student.business.famousSchools.homePageOfSchoolFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.FamousBean;
import com.fennorix.nep.student.bean.TeacherBean;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolHomeRequester extends HttpRequester implements SchoolHomeApi
{
    /**
     * Same object as the HttpCallback given to the superclass, kept under its narrower type so the
     * school-specific callback methods can be called.
     */
    private SchoolHomeCallback callback;
    private Context            context;
    /**
     * One FamousBean is reused for every detail load. Each parse writes into it field by field,
     * and this same instance is passed to onSchoolLoaded.
     */
    private FamousBean         schoolInfo = new FamousBean();

    public SchoolHomeRequester(Context context, HttpCallback httpCallback)
    {
        super(context, httpCallback);
        this.context = context;
        // This cast throws ClassCastException unless the supplied callback also implements
        // SchoolHomeCallback.
        this.callback = ((SchoolHomeCallback) httpCallback);
    }

    @Override
    public void addSchool(String orgId)
    {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("orgId", orgId);
        get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler(this.callback)
        {
            @Override
            public void handleResponse(Response response)
            {
                // The server message is shown without checking isSucceed, so accepted and refused
                // requests both show the server's own text.
                SchoolHomeRequester.this.callback.showAddSchoolMessage(response.getResMsg());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                // The base failure handling runs first. The user then sees the local
                // add_school_fail text instead of any server message.
                super.onFailure(statusCode, headers, responseBody, error);
                SchoolHomeRequester.this.callback.showAddSchoolMessage(SchoolHomeRequester.this.context.getResources().getString(R.string.add_school_fail));
            }
        });
    }

    @Override
    public void followSchool(String objectId)
    {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", UserSession.getUserId());
        params.put("attentionObjId", objectId);
        // The attention type is sent as a fixed 0, along with the logged-in user's id from
        // UserSession.
        params.put("attentionType", 0);
        get(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler()
        {
            @Override
            public void handleResponse(Response response)
            {
                // A refusal shows the server message and success shows the local follow_success
                // text. Both go through showError, which the presenter turns into a toast.
                if (!response.isSucceed())
                {
                    SchoolHomeRequester.this.callback.showError(response.getResMsg());
                    return;
                }
                SchoolHomeRequester.this.callback.showError(SchoolHomeRequester.this.context.getResources().getString(R.string.follow_success));
            }
        });
    }

    @Override
    public void loadSchoolDetail(String schoolId)
    {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("schoolId", schoolId);
        get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler(this.callback)
        {
            @Override
            public void handleResponse(Response response)
            {
                int i = 0;
                if (!response.isSucceed())
                {
                    SchoolHomeRequester.this.callback.showError(response.getResMsg());
                }
                else
                {
                    String json = response.getJson();
                    try
                    {
                        // The top-level counters below are read with optString, so an absent key
                        // gives an empty value instead of throwing.
                        JSONObject data = new JSONObject(json).optJSONObject("data");
                        SchoolHomeRequester.this.schoolInfo.setStars(data.optString("avgorgScore"));
                        SchoolHomeRequester.this.schoolInfo.setAttentCount(data.optString("payatTentionto"));
                        SchoolHomeRequester.this.schoolInfo.setScanCount(data.optString("browse"));
                        SchoolHomeRequester.this.schoolInfo.setOneToOneCount(data.optString("onocoursesCount"));
                        SchoolHomeRequester.this.schoolInfo.setClassLessonCount(data.optString("publiccoursesCount"));
                        JSONObject orgInfo = data.optJSONObject("Orginfos");
                        // The organisation block is skipped when it is missing or empty. Inside
                        // it, orgName uses optString but the other four keys use getString, which
                        // throws JSONException when a key is absent. That jumps to the catch,
                        // skips the course, teacher and evaluation sections, and leaves schoolInfo
                        // partly filled.
                        if (orgInfo != null && orgInfo.length() > 0)
                        {
                            SchoolHomeRequester.this.schoolInfo.setHeadUrl(orgInfo.optString(""));
                            SchoolHomeRequester.this.schoolInfo.setName(orgInfo.optString("orgName"));
                            SchoolHomeRequester.this.schoolInfo.setStudentCount(orgInfo.getString("studentNum"));
                            SchoolHomeRequester.this.schoolInfo.setGrade(orgInfo.getString("trainingCourseType"));
                            SchoolHomeRequester.this.schoolInfo.setSubject(orgInfo.getString("trainingCourse"));
                            SchoolHomeRequester.this.schoolInfo.setDes(orgInfo.getString("des"));
                        }
                        JSONObject courseEntities = data.optJSONObject("courseEntitys");
                        if (courseEntities != null && courseEntities.length() > 0)
                        {
                            // Only the first course in courseEntitys.data is copied; later entries
                            // are not read.
                            JSONArray courses = courseEntities.optJSONArray("data");
                            if (courses != null && courses.length() > 0)
                            {
                                JSONObject firstCourse = courses.optJSONObject(0);
                                SchoolHomeRequester.this.schoolInfo.setFirstLessonTitle(firstCourse.optString("courseTitle"));
                                SchoolHomeRequester.this.schoolInfo.setFirstLessonStype(firstCourse.optString("courseType"));
                                SchoolHomeRequester.this.schoolInfo.setFirstLessonGrade(firstCourse.optString("grade"));
                                SchoolHomeRequester.this.schoolInfo.setFirstLessonSubject(firstCourse.optString("subject"));
                                SchoolHomeRequester.this.schoolInfo.setFirstLessonState(firstCourse.optString("courseMode"));
                                SchoolHomeRequester.this.schoolInfo.setFirstLessonTime(firstCourse.optString("duration"));
                                SchoolHomeRequester.this.schoolInfo.setFirstLessonPrice(firstCourse.optString("price"));
                                SchoolHomeRequester.this.schoolInfo.setBillMethod(firstCourse.optString("billMethod"));
                            }
                        }
                        JSONObject teacherEntities = data.optJSONObject("teachers");
                        // A missing teachers object gives null here, and the length check below
                        // treats null like an empty list.
                        JSONArray teachers = teacherEntities == null ? null : teacherEntities.optJSONArray("data");
                        if (teachers != null && teachers.length() > 0)
                        {
                            // Every teacher entry becomes a TeacherBean with an id and a name,
                            // added to schoolInfo in array order.
                            for (; i < teachers.length(); i++)
                            {
                                JSONObject teacher = teachers.optJSONObject(i);
                                TeacherBean bean = new TeacherBean();
                                bean.setId(teacher.optString(""));
                                bean.setName(teacher.optString("name"));
                                SchoolHomeRequester.this.schoolInfo.addTeacherList(bean);
                            }
                        }
                        // schoolEva is read directly as an array, unlike courses and teachers,
                        // which are wrapped in an object holding a data array. Only its first
                        // evaluation is copied.
                        JSONArray evaluations = data.optJSONArray("schoolEva");
                        if (evaluations != null && evaluations.length() > 0)
                        {
                            JSONObject evaluation = evaluations.optJSONObject(0);
                            SchoolHomeRequester.this.schoolInfo.setStudentEvaluationTitle(evaluation.optString("courseName"));
                            SchoolHomeRequester.this.schoolInfo.setStudentEvaluationTime(evaluation.optString("time"));
                            SchoolHomeRequester.this.schoolInfo.setStudentHeadUrl(evaluation.optString(""));
                            SchoolHomeRequester.this.schoolInfo.setStudentEvaluationContent(evaluation.optString("des"));
                            SchoolHomeRequester.this.schoolInfo.setLessonScore(evaluation.optString("sourceScore"));
                            SchoolHomeRequester.this.schoolInfo.setTeacherScore(evaluation.optString("teaScore"));
                            SchoolHomeRequester.this.schoolInfo.setOrganizationScore(evaluation.optString("orgScore"));
                            SchoolHomeRequester.this.schoolInfo.setEcaluateUserName(evaluation.optString("userName"));
                        }
                    }
                    catch (JSONException e)
                    {
                        // Parse errors are only logged. onFinish still delivers schoolInfo with
                        // whatever fields were set before the failure.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                // onSchoolLoaded is called here and not in handleResponse, so the screen receives
                // schoolInfo even after a server error was reported through showError.
                SchoolHomeRequester.this.callback.onSchoolLoaded(SchoolHomeRequester.this.schoolInfo);
            }
        });
    }
}
