/*
 * Declares the callbacks VideoListPresenter2 forwards model results to, on top of BaseView; T
 * types the elements of showVideoList's list, which the presenter passes as a raw List.
 */
package com.fennorix.nep.student.business.search.videolist;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.WeekPrivilegeBean;

import java.util.List;

public interface VideoListView2<T> extends BaseView {

    void onWeekPrivilege(WeekPrivilegeBean weekPrivilegeBean);

    void showVideoList(List<T> body, String searchType);

    void onVideoStatus(int status);

    void onVideoUrl(String access_token);

    void onImageIds(String ids);

    void showSimilarResult();

    void onTopicSaved(String message);

    void onTopicFailed(String message);

    void onCollectSuccess(String message);

    void onCollectFailed(String message);

}
