/*
 * HTTP callback for the weekly task load: reports errors, the week's start and end dates, and the
 * loaded tasks.
 */
package com.fennorix.nep.student.business.readChat.taskAccompanyFunction;

import com.fennorix.android.base.HttpCallback;

import java.util.List;

/**
 * 任务
 */
public interface TaskListCallback<T> extends HttpCallback{
    void onError(String error);

    void onWeekRangeChanged(long startDate,long endDate);

    void onTasksLoaded(List<T> tasks);
}
