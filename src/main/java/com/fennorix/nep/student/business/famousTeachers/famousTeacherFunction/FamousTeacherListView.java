package com.fennorix.nep.student.business.famousTeachers.famousTeacherFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

/**
 * 名师列表View
 */
public interface FamousTeacherListView<T> extends BaseView {
    /**
     * 刷新教师列表View
     */
    void showTeachers(List<T> list);

    /**
     * 显示更多的老师
     */
    void showMoreTeachers(List<T> list);


}
