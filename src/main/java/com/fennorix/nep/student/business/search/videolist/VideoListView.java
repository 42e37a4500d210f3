/*
 * Contract for the video list screen: show a result with a tag, show typed video entries, show
 * errors, and show the empty state.
 */
package com.fennorix.nep.student.business.search.videolist;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.SearchVideoResultBean;

import java.util.List;

/**
 * 视频列表界面定义
 */
public interface VideoListView extends BaseView {
    void showResult(Object resultObject, int tag);

    /**
     * 显示视频列表
     */
    void showVideos(List<SearchVideoResultBean.DataEntity.ExpListEntity> expList, String type);

    /**
     * 显示错误
     *
     * @param error [in] 错误信息
     */
    void showError(String error);

    /**
     * 显示空页面
     */
    void showEmpty();

}
