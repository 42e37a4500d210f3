/*
 * Posts and cancels Runnables on the main thread's message queue, so tasks run on the UI thread
 * whatever thread posts them. To cancel a task, pass removeTask the same Runnable instance that
 * was given to postTask.
 */
package com.fennorix.nep.student.widget.pollingView;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程上的定时任务：延时执行、取消
 */
public class PollingHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void postTask(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public void removeTask(Runnable task) {
        handler.removeCallbacks(task);
    }
}
