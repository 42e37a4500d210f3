/*
 * Callback through which the teacher home model reports request state, errors and the parsed
 * teacher bean.
 */
package com.fennorix.nep.student.business.famousTeachers.homePageOfTeacherFunction;

import com.fennorix.android.base.HttpCallback;
import com.fennorix.nep.student.bean.FamousBean;

/**
 * 教师主页详情页的监听器
 */
public interface TeacherHomeListener extends HttpCallback {

    void onTeacherInfoLoaded(FamousBean bean);
}
