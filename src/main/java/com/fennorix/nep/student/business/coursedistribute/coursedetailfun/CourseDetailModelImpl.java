/*
 * Sends the detail screen's HTTP requests through HttpRequester.get and turns each response into
 * presenter callbacks. Course detail is parsed into a shared CourseDetailBean field, which is
 * rebuilt on each parse and handed to the presenter in onFinish. A cached copy, keyed by URL plus
 * parameters, is parsed first in onStart. When no successful response replaces it, the cached bean
 * is what onFinish hands over. Cart count, collect and add to cart read only a success flag or a
 * count, and they report through showCartCount, showError or onCartAdded.
 */
package com.fennorix.nep.student.business.coursedistribute.coursedetailfun;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.common.callback.CachedParamsResponseHandler;
import com.fennorix.nep.student.utils.CacheManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailModelImpl extends HttpRequester implements
    CourseDetailModel {
  /**
   * This is the same callback object the base class receives. It is cast here so the model can
   * call the screen-specific methods.
   */
  private CourseDetailPresenterView presenter;


  /**
   * If no parse runs during a request, onFinish hands over whatever was built last, or null before
   * the first parse.
   */
  private CourseDetailBean detailBean;
  private Context context;

  public CourseDetailModelImpl(Context context, HttpCallback callbackView) {
    super(context, callbackView);
    this.context = context;
    // Throws ClassCastException when the callback does not implement CourseDetailPresenterView.
    presenter = (CourseDetailPresenterView) callbackView;
  }

//课程详情解析
  private void parseCourseDetail(Response response) {
    // The new bean is assigned before parsing starts. A failed parse therefore still leaves a
    // bean, holding only the fields set before the exception, rather than null.
    detailBean = new CourseDetailBean();
    String result = response.getJson();
    try {
      JSONObject object = new JSONObject(result);
      JSONObject object2 = object.getJSONObject("data");
      // A missing data or course object throws JSONException, which the catch below logs, and the
      // bean stays empty.
      JSONObject object3 = object2.getJSONObject("course");
//        课程图像
        if (!object3.isNull("courseResId"))
          detailBean.setCourseResId(object3.getString("courseResId"));//课程资源id
//        课程标题
        if (!object3.isNull("courseTitle"))
          detailBean.setCourseTitle(object3.getString("courseTitle"));//课程标题
        // Each field is copied only when its key is present and non-null, so an absent key leaves
        // the bean field null rather than the text "null".
        if (!object3.isNull("grade"))
          detailBean.setGrade(object3.getString("grade"));//年级
        if (!object3.isNull("subject"))
          detailBean.setSubject(object3.getString("subject"));//科目
        if (!object3.isNull("courseType"))
          detailBean.setCourseType(object3.getString("courseType"));//课程类型
        if (!object3.isNull("price"))
          detailBean.setPrice(object3.getString("price"));//原价
        if (!object3.isNull("courseTime"))
          detailBean.setCourseTime(object3.getString("courseTime"));//课程时长
        if (!object3.isNull("sales"))
          detailBean.setSales(object3.getString("sales"));//现报名人数
        if (!object3.isNull("schoolName"))
          detailBean.setSchoolName(object3.getString("schoolName"));//学校名称
        if (!object3.isNull("teacherName"))
          detailBean.setTeacherName(object3.getString("teacherName"));//老师创建课程时的用户名称
        if (!object3.isNull("applicableCommunity"))
          detailBean.setApplicableCommunity(object3.getString("applicableCommunity"));//适用对象
        if (!object3.isNull("des"))
          detailBean.setDes(object3.getString("des"));//课程介绍
        if (!object3.isNull("courseMode"))
          detailBean.setCourseMode(object3.getString("courseMode"));//收藏课程的类型
        if (!object3.isNull("orgId"))
          detailBean.setOrgId(object3.getString("orgId"));//机构ID
        if (!object3.isNull(""))
          detailBean.setExtraValue2(object3.getString(""));//老师ID
        // Unlike the course fields, a missing evaluation object throws here. Every assignment
        // after this line, including the last extraValue1 line, is then skipped.
        JSONObject object4=object3.getJSONObject("evaluation");//课程评论点赞数
        if (!object4.isNull("favorableRate"))
          detailBean.setFavorableRate(object4.getString("favorableRate"));//好评度‘
        if (!object4.isNull("course"))
          detailBean.setCourse(object4.getString("course"));//课程点赞数
        if (!object4.isNull("teacher"))
          detailBean.setTeacher(object4.getString("teacher"));//老师点赞数
        if (!object4.isNull("org"))
          detailBean.setOrg(object4.getString("org"));//机构点赞数
        if (!object3.isNull(""))
          detailBean.setExtraValue1(object3.getString(""));
    } catch (JSONException e) {
      // Parse errors are only logged. The caller still receives the partly filled bean in
      // onFinish.
      e.printStackTrace();
    }
  }

  @Override
  public void loadCartCount() {
    // Sends only the common parameters. A failure shows a short toast directly instead of going
    // through the presenter.
    RequestParams params = ApiRequestHelper.buildCommonParams();
    get(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler() {
      @Override
      public void handleResponse(Response response) {
        if (!response.isSucceed()) {
          Toast.makeText(context, context.getString(R.string.get_shop_size_fail), Toast.LENGTH_SHORT).show();
        } else {
          String result = response.getString("count");
          // A missing count skips the update. A count that is not an integer makes
          // Integer.parseInt throw NumberFormatException.
          if (result != null) {
            int count = Integer.parseInt(result);
            presenter.showCartCount(count);
          }
        }

      }
    });
  }

  @Override
  public void loadCourseDetail(String courseId) {
    // Declared final because the anonymous handler's onStart reads it to build the cache key.
    final RequestParams params = ApiRequestHelper.buildCommonParams();
    params.put("courseId", courseId);
    // Falls back to "2" when no userIdentity preference is stored. runMode is always sent as "1".
    params.put("userIdentity", PrefsHelper.getString(context, "userIdentity", "2"));
    params.put("runMode", "1");
    get(ApiRequestHelper.getRequestUrl(""),
        params, new CachedParamsResponseHandler(presenter, context,
                ApiRequestHelper.getRequestUrl(""), params) {

          // Parses the cached copy into the shared bean but does not notify the presenter; only
          // onFinish does that.
          public void handleCachedResponse(Response response) {
            parseCourseDetail(response);
          }

          @Override
          public void saveResponse(Response response) {
            // The superclass call runs first, whatever the outcome. On success, the fresh response
            // is then parsed over any cached bean.
            super.saveResponse(response);
            if (!response.isSucceed()) {
              presenter.showError(response.getResMsg());
            } else {
              parseCourseDetail(response);
            }
          }

          @Override
          public void onFinish() {
            super.onFinish();
            // The screen is updated only here, after the superclass finish handling, with
            // whichever bean the cache or the network response last produced.
            presenter.showCourseDetail(detailBean);
          }

          @Override
          public void onStart() {
            // 加载本地数据展示（没有则显示loading）
            String cache = CacheManager.getInstance(context).getAsString(
                ApiRequestHelper.getRequestUrl("") + params);
            // The cache key is the request URL joined with the parameters' string form, so a
            // different courseId or userIdentity reads a different entry. On a cache hit,
            // super.onStart is skipped.
            if (!TextUtils.isEmpty(cache)) {
              Response response = Response.createResponse(cache);
              handleCachedResponse(response);
            } else {
              super.onStart();
            }
          }
        });
  }

  // 收藏课程
  @Override
  public void collectCourse(String courseId, String courseMode) {
    // courseMode comes from the last shown detail, so it is null if no detail has loaded.
    RequestParams requestParams = ApiRequestHelper.buildCommonParams();
    requestParams.put("courseId", courseId);
    requestParams.put("courseMode", courseMode);
    get(ApiRequestHelper.getRequestUrl(""), requestParams, new CallbackResponseHandler(
        presenter) {
      @Override
      public void handleResponse(Response response) {
        if (!response.isSucceed()) {
          presenter.showError(response.getResMsg());
        } else {
          // Success is also reported through showError, which the presenter turns into a toast, so
          // both outcomes appear as toast text.
          presenter.showError(context.getResources().getString(R.string.collection_success));
        }
      }
    });
  }

  // 添加到购物车
  @Override
  public void addToCart(String courseId) {
    RequestParams requestParams = ApiRequestHelper.buildCommonParams();
    requestParams.put("userIdentity", UserSession.getUserIdentity());
    requestParams.put("courseId", courseId);
    // auditFlag and remark are fixed values. Unlike loadCourseDetail, userIdentity here comes from
    // the session, not from preferences.
    requestParams.put("auditFlag", 0);
    requestParams.put("remark", "");
    get(ApiRequestHelper.getRequestUrl(""), requestParams, new CallbackResponseHandler(
        presenter) {
      @Override
      public void handleResponse(Response response) {
        if (!response.isSucceed()) {
          presenter.showError(response.getResMsg());
        } else {
          presenter.showError(context.getResources().getString(R.string.adds_success));
          // After the success toast, onCartAdded makes the activity broadcast the cart change and
          // reload its badge count.
          presenter.onCartAdded();
        }
      }

    });
  }

}
