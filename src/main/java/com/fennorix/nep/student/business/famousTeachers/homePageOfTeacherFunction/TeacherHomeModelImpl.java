/*
 * Fetches a teacher's home page data over HTTP and copies it into one FamousBean, and sends a
 * follow request for a teacher. loadTeacherInfo parses the response's data object in
 * handleResponse, then hands the bean to the listener from onFinish. followTeacher reports its
 * outcome through the listener's showError. Both requests report to the same listener, which must
 * be a TeacherHomeListener because the constructor casts it.
 */
package com.fennorix.nep.student.business.famousTeachers.homePageOfTeacherFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.FamousBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教师主页详情的实现类
 */
public class TeacherHomeModelImpl extends HttpRequester implements TeacherHomeModel {

    private TeacherHomeListener homeListener;

    /**
     * One bean per model instance, and each load writes into it again. Fields inside a sub-object
     * that a later response leaves out keep the values from the earlier load.
     */
    private FamousBean teacherInfo = new FamousBean();

    /**
     * Kept so the follow success string can be read from resources.
     */
    private Context callerContext;

    public TeacherHomeModelImpl(Context context, HttpCallback listener) {
        super(context, listener);
        this.callerContext = context;
        // Throws ClassCastException unless the listener also implements TeacherHomeListener; the
        // presenter passes itself, which does.
        this.homeListener = (TeacherHomeListener) listener;
    }


    @Override
    public void loadTeacherInfo(String teacherId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("teacherId", teacherId);
        String url = ApiRequestHelper.getRequestUrl("");

        get(url, params, new CallbackResponseHandler(homeListener) {
            @Override
            public void handleResponse(Response response) {
                // A failed response is shown as an error and leaves the bean untouched.
                if(!response.isSucceed()){
                    homeListener.showError(response.getResMsg());
                }else{
                    String jsonData = response.getJson();
                    try {
                        // optString returns an empty string for a missing key, so absent counts
                        // are stored as empty strings rather than null.
                        JSONObject data = new JSONObject(jsonData).optJSONObject("data");

                        teacherInfo.setAttentCount(data.optString("payatTentionto"));
                        teacherInfo.setScanCount(data.optString("browse"));
                        teacherInfo.setStars(data.optString(""));
                        teacherInfo.setStudentCount(data.optString("buyCount"));
                        teacherInfo.setOneToOneCount(data.optString("onocoursesCount"));
                        teacherInfo.setClassLessonCount(data.optString("publiccoursesCount"));
                        teacherInfo.setDurations(data.optString("durations"));

                        JSONObject teacherinfo = data.optJSONObject("teacherinfo");
                        // Name, title, grade and subject are only overwritten when teacherinfo is
                        // present and has at least one key.
                        if(teacherinfo!=null&&teacherinfo.length()>0){
                            teacherInfo.setName(teacherinfo.optString("name"));
                            teacherInfo.setHeadUrl(teacherinfo.optString(""));
                            teacherInfo.setProfessionalTitle(teacherinfo.optString("professionalTitle"));
                            teacherInfo.setSeniority(teacherinfo.optString("seniority"));
                            teacherInfo.setTeachingExperience(teacherinfo.optString("teachingExperience"));

                            teacherInfo.setGrade(teacherinfo.optString("classCode"));
                            teacherInfo.setSubject(teacherinfo.optString("courseCode"));

                            teacherInfo.setStyle(teacherinfo.optString(""));
                        }
                        // The first lesson comes from index 0 of the one-to-one courses; with two
                        // one-to-one entries, only the first is read.
                        JSONArray oneToOne = data.optJSONArray("oneToOne");
                        if(oneToOne!=null&&oneToOne.length()>0){
                            JSONObject lesson = oneToOne.optJSONObject(0);
                            if(lesson!=null&&lesson.length()>0){
                                teacherInfo.setFirstLessonTitle(lesson.optString("courseTitle"));
                                teacherInfo.setFirstLessonStype(lesson.optString("courseMode"));
                                teacherInfo.setFirstLessonGrade(lesson.optString("grade"));
                                teacherInfo.setFirstLessonSubject(lesson.optString("subject"));
                                teacherInfo.setFirstLessonTime(lesson.optString("duration"));
                                teacherInfo.setFirstLessonPrice(lesson.optString("price"));
                            }
                        }else {//如果一对一第一节课程为没有 设置公开课第一节课
                            JSONArray publiccourses = data.optJSONArray("publicecourses");
                            if(publiccourses!=null&&publiccourses.length()>0){
                                JSONObject lesson = publiccourses.optJSONObject(0);
                                if(lesson!=null&&lesson.length()>0){
                                    teacherInfo.setFirstLessonTitle(lesson.optString("courseTitle"));
                                    teacherInfo.setFirstLessonStype(lesson.optString("courseMode"));
                                    teacherInfo.setFirstLessonGrade(lesson.optString("grade"));
                                    teacherInfo.setFirstLessonSubject(lesson.optString("subject"));
                                    teacherInfo.setFirstLessonTime(lesson.optString("duration"));
                                    teacherInfo.setFirstLessonPrice(lesson.optString("price"));
                                }
                            }
                        }

                        // Only the first evaluation is copied into the bean, together with its
                        // three scores.
                        JSONArray teacherEvaJson = data.optJSONArray("teacherEva");
                        if(teacherEvaJson!=null&&teacherEvaJson.length()>0){
                            JSONObject teacherEva = teacherEvaJson.optJSONObject(0);
                            if(teacherEva!=null&&teacherEva.length()>0){
                                teacherInfo.setStudentHeadUrl(teacherEva.optString(""));
                                teacherInfo.setStudentName(teacherEva.optString("userName"));
                                teacherInfo.setStudentEvaluationTitle(teacherEva.optString("courseName"));
                                teacherInfo.setStudentEvaluationTime(teacherEva.optString("time"));
                                teacherInfo.setStudentEvaluationContent(teacherEva.optString("des"));
                                teacherInfo.setLessonScore(teacherEva.optString("sourceScore"));
                                teacherInfo.setTeacherScore(teacherEva.optString("teaScore"));
                                teacherInfo.setOrganizationScore(teacherEva.optString("orgScore"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The bean is delivered here rather than inside handleResponse, so delivery does
                // not depend on the success branch. After an error the view receives the bean as
                // it stood before.
                homeListener.onTeacherInfoLoaded(teacherInfo);
            }
        });
    }

    @Override
    public void followTeacher(String objId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        // The follower is the current session user, and attentionType is always sent as 1.
        params.put("userId", UserSession.getUserId());
        params.put("attentionObjId", objId);
        params.put("attentionType", 1);
        String url = ApiRequestHelper.getRequestUrl("");
        get(url, params, new ActivityResponseHandler() {
            @Override
            public void handleResponse(Response response) {
                if(!response.isSucceed()){
                    homeListener.showError(response.getResMsg());
                }else{
                    // Success also goes through showError, which the presenter turns into a toast,
                    // so both outcomes appear as a toast message.
                    homeListener.showError(callerContext.getResources().getString(R.string.follow_success));
                }
            }
        });
    }
}
