/*
 * Callbacks through which the presenter hands the screen a loaded subsection, a playable video
 * address, and the signal to start practice.
 */
package com.fennorix.nep.student.business.review.practicehome;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.ChapterBean;

/**
 * 练习首页
 */
public interface PracticeHomeView extends BaseView {
    void onSubSectionLoaded(ChapterBean.DataEntity.SectionsEntity.
            SubSectionEntity subSection);

    void onVideoItemClick(String videoUrl, String videoId);

    /**
     * 开始做题
     */
    void startPractice();
}
