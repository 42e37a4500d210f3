/*
 * Screen contract shared by both activities: showing loaded scores and text, and closing itself.
 */
package com.fennorix.nep.student.business.courseforme.courseaccompanydetails;

import com.fennorix.android.base.BaseView;

/**
 * 课程评论显示页
 */
public interface CourseEvaluationView extends BaseView{

    void showEvaluation(String attitude, String process, String evaluation);
    void closeActivity();
}
