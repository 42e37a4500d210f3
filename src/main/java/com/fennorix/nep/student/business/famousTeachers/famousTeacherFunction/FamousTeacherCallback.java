/*
 * Model callback: page-1 results go to showRefreshedTeachers, later pages to showMoreTeachers, and
 * errors through HttpCallback.
 */
package com.fennorix.nep.student.business.famousTeachers.famousTeacherFunction;

import com.fennorix.android.base.HttpCallback;

import java.util.List;

public interface FamousTeacherCallback<T> extends HttpCallback {

    /**
     * 返回名师信息的list
     */
    void showRefreshedTeachers(List<T> list);

    void showMoreTeachers(List<T> list);
}
