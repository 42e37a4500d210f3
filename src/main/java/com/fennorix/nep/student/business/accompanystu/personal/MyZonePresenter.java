/*
 * Both loads post only the user id with the common parameters and differ in what they read back:
 * loadZone copies seven summary fields into a MyZoneBean for showZoneInfo, while loadChatZone
 * copies six profile fields, including major, into a MyInfo for showMyInfo. Both report to the
 * same view, typed as QuesRefreshListener, and a failed reply only shows its message as a toast.
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.nep.student.bean.MyInfo;
import com.fennorix.nep.student.bean.MyZoneBean;

/**
 * Loads a user's zone summary, or, when the zone is opened from a chat, the user's profile.
 */
public class MyZonePresenter extends BasePresenter {

    /**
     * The view for both loads; it must take zone summaries, profiles and toasts.
     */
    private QuesRefreshListener<MyZoneBean> zoneView;

    public MyZonePresenter(Context context, QuesRefreshListener<MyZoneBean> view) {
        super(context, view);
        this.zoneView = view;
    }

    /**
     * Fills the header with the user's name, school, grade, picture and the topic and question
     * counts.
     */
    public void loadZone(String userId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", userId);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(zoneView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    zoneView.showToastMessage(response.getResMsg());
                    return;
                }
                MyZoneBean zone = new MyZoneBean();
                zone.setUserId(response.getString("userId"));
                zone.setUserName(response.getString("userName"));
                zone.setSchoolName(response.getString("schoolName"));
                zone.setGradeID(response.getString("gradeID"));
                zone.setHeadImgUrl(response.getString("headImgUrl"));
                zone.setTopicNum(response.getString("topicNum"));
                zone.setQuestionNum(response.getString("questionNum"));
                zoneView.showZoneInfo(zone);
            }
        });
    }

    /**
     * Same request shape as loadZone, but the reply keys differ: here the name comes under
     * "username" and the school under "school", not "userName" and "schoolName".
     */
    public void loadChatZone(String userId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", userId);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(zoneView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    zoneView.showToastMessage(response.getResMsg());
                    return;
                }
                MyInfo info = new MyInfo();
                info.setUserId(response.getString("userId"));
                info.setUsername(response.getString("username"));
                info.setSchool(response.getString("school"));
                info.setGradeID(response.getString("gradeID"));
                info.setMajor(response.getString("major"));
                info.setHeadImgUrl(response.getString("headImgUrl"));
                // Goes to showMyInfo, not showZoneInfo, so the view can tell which load answered.
                zoneView.showMyInfo(info);
            }
        });
    }
}
