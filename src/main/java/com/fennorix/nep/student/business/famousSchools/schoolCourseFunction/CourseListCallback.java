/*
 * Receives parsed course pages: the first page replaces the list, later pages are appended.
 */
package com.fennorix.nep.student.business.famousSchools.schoolCourseFunction;

import com.fennorix.android.base.HttpCallback;

import java.util.List;

public abstract interface CourseListCallback<T> extends HttpCallback
{
  public abstract void onFirstPage(List<T> list);

  public abstract void onNextPage(List<T> list);
}
