/*
 * Sends one request for a page of evaluations and turns the response maps into an EvaluationHead
 * and a list of EvaluationBean objects. Replies arrive as a separate flat list and are hung under
 * their evaluation by matching evaid. The summary is reported first, then the list goes to
 * showEvaluations when mode is 0, or otherwise to appendEvaluations. The callback passed to the
 * constructor is both the HttpRequester callback and the target of all result calls, so it must
 * implement EvaluationCallback.
 */
package com.fennorix.nep.student.business.famousTeachers.teacherEvaluationFunction;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.nep.student.bean.EvaluationBean;
import com.fennorix.nep.student.bean.EvaluationHead;
import com.fennorix.nep.student.bean.EvaluationRey;
import com.fennorix.nep.student.bean.FamousTeacherBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EvaluationRepositoryImpl extends HttpRequester implements EvaluationRepository {


    /**
     * Same object as the constructor's httpCallback, kept with the narrower type so result methods
     * can be called on it.
     */
    private EvaluationCallback callback;

    public EvaluationRepositoryImpl(Context context, HttpCallback httpCallback) {
        super(context, httpCallback);

        // The cast throws ClassCastException unless the caller passes an EvaluationCallback, as
        // TeacherEvaluationPresenter does by passing itself.
        callback = (EvaluationCallback) httpCallback;
    }

    @Override
    public void loadEvaluations(String objId, String currentPage, String objType, String parm, final int mode) {
        // The common parameters come first, and the four query fields are added on top of them.
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("currentPage", currentPage);
        params.put("objId", objId);
        params.put("objType", objType);
        params.put("parm", parm);

        get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler(callback) {
            private List<FamousTeacherBean> famousTeachers = new ArrayList<>();

            @Override
            public void handleResponse(Response response) {


                // A failed response only shows its message; neither the summary nor the list
                // callbacks run, so the list keeps its previous contents.
                if (!response.isSucceed()) {
                    callback.showError(response.getResMsg());
                } else {


                    // Each score key must be present and numeric: the value is turned into a
                    // string before parsing, so a missing key becomes the text null and
                    // parseDouble throws NumberFormatException.
                    EvaluationHead evaluationHead = new EvaluationHead();
                    Double avgorgScore = Double.parseDouble("" + response.getData().get("avgorgScore"));
                    if (avgorgScore != null) {
                        evaluationHead.setAvgorgScore(avgorgScore);
                    }

                    Double avgsourceScore = Double.parseDouble("" + response.getData().get("avgsourceScore"));
                    if (avgsourceScore != null) {
                        evaluationHead.setAvgsourceScore(avgsourceScore);
                    }
                    Double avgteaScore = Double.parseDouble("" + response.getData().get(""));
                    if (avgteaScore != null) {
                        evaluationHead.setAvgteaScore(avgteaScore);
                    }

                    // Stored as a fraction; the activity multiplies it by 100 for display, so 0.85
                    // shows as 85.0 percent.
                    Double highpraiserate = Double.parseDouble("" + response.getData().get("highpraiserate"));
                    if (highpraiserate != null) {
                        evaluationHead.setFavorableRate(highpraiserate);
                    }
                    // Sent on every successful page, including appended pages, so the header is
                    // refreshed each time.
                    callback.showSummary(evaluationHead);


                    // Unlike the reply list below, this list is iterated without a null check, so
                    // the response must contain it.
                    List<Map<String, String>> listData = response.getListData("list");
                    List<EvaluationBean> evaluationBeans = new ArrayList<>();
                    for (Map<String, String> map : listData) {
                        // Fields are copied as raw strings; scores stay unparsed here and are
                        // parsed by the list adapter at display time.
                        EvaluationBean evaluationBean = new EvaluationBean();
                        evaluationBean.setEvaid(map.get("evaid"));
                        evaluationBean.setDes(map.get("des"));
                        evaluationBean.setCoursesRecordId(map.get("coursesRecordId"));
                        evaluationBean.setSourceScore(map.get("sourceScore"));
                        evaluationBean.setCourseId(map.get("courseId"));
                        evaluationBean.setPpResId(map.get(""));

                        evaluationBean.setDeleted(map.get("deleted"));
                        evaluationBean.setTeaScore(map.get("teaScore"));
                        evaluationBean.setOrgScore(map.get("orgScore"));
                        evaluationBean.setTime(map.get("time"));
                        evaluationBean.setUserId(map.get("userId"));
                        evaluationBean.setUserName(map.get("userName"));
                        evaluationBean.setSchoolId(map.get("schoolId"));
                        evaluationBean.setDeleteUser(map.get("deleteUser"));
                        evaluationBean.setTeacherId(map.get("teacherId"));
                        evaluationBean.setOrderId(map.get("orderId"));
                        evaluationBean.setCourseName(map.get("courseName"));

                        evaluationBeans.add(evaluationBean);
                    }
                    // Replies come as one flat list for the whole page and are attached to
                    // evaluations by evaid.
                    List<Map<String, String>> evaluateRey = response.getListData("evaluateRey");
                    List<EvaluationRey> evaluationReps = new ArrayList<>();
                    if (evaluateRey != null) {
                        for (int i = 0; i < evaluateRey.size(); i++) {

                            EvaluationRey evaluationRep = new EvaluationRey();
                            evaluationRep.setContent(evaluateRey.get(i).get("content"));
                            evaluationRep.setId(evaluateRey.get(i).get(""));
                            evaluationRep.setPpResId(evaluateRey.get(i).get(""));
                            evaluationRep.setReTime(evaluateRey.get(i).get("reTime"));
                            evaluationRep.setReUserName(evaluateRey.get(i).get("reUserName"));
                            evaluationRep.setReUserId(evaluateRey.get(i).get(""));

                            String evaid = evaluateRey.get(i).get("evaid");
                            evaluationRep.setEvaid(evaid);

                            // 将回复挂到对应的评价下
                            for (int j = 0; j < evaluationBeans.size(); j++) {

                                // When the reply evaid is non-empty, every evaluation compared
                                // must have a non-null evaid. The add relies on getEvaluateRey
                                // returning a mutable list.
                                if (!TextUtils.isEmpty(evaid) && evaluationBeans.get(j).getEvaid().equals(evaid)) {

                                    evaluationBeans.get(j).getEvaluateRey().add(evaluationRep);


                                }
                            }

                        }
                    }



                      // Mode 0 is used by pull-to-refresh and the filter tabs to replace the list.
                      // Any other value, such as 1 from load-more and the first load, appends.
                      if(mode==0){

                          callback.showEvaluations(evaluationBeans);

                      }else{
                          callback.appendEvaluations(evaluationBeans);

                      }



                }
            }
        });
    }
}
