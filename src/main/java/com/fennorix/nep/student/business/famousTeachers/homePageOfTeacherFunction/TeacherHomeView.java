/*
 * View contract for the teacher home page, adding the callback that renders the loaded teacher
 * bean.
 */
package com.fennorix.nep.student.business.famousTeachers.homePageOfTeacherFunction;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.FamousBean;

/**
 * 老师主页详情的视图监听
 */
public interface TeacherHomeView extends BaseView {


    void showTeacherInfo(FamousBean bean);

}
