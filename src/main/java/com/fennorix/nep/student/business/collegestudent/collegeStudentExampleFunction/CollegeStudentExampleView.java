/*
 * Callbacks TeacherPresenter drives. On an empty first page showEmptyMessage comes first, and
 * onTeachersLoaded still follows with the empty list.
 */
package com.fennorix.nep.student.business.collegestudent.collegeStudentExampleFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

/**
 * The list of model college students: page 1 replaces the rows, later pages are appended.
 */
public interface CollegeStudentExampleView extends BaseView {

    void onTeachersLoaded(List items);

    void appendTeachers(List items);

    void showEmptyMessage();
}
