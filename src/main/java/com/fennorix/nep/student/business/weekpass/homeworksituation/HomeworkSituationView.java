/*
 * Callbacks the presenter uses to hand the activity its homework list and a ready video token.
 */
package com.fennorix.nep.student.business.weekpass.homeworksituation;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.HomeWorkSituationBean;

import java.util.List;

public interface HomeworkSituationView extends BaseView {

    /**
     * 展示作业列表
     * @param homeworks
     */
    void showHomeworkList(List<HomeWorkSituationBean> homeworks);

    void onVideoTokenReady(String token,String videoSystemCode);
}
