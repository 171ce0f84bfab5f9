/*
 * Runs a task on the main thread after delayMillis, through one Handler shared by all calls.
 */
package com.brivivia.supersdk.core;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程延时执行任务
 */
public class TaskScheduler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void schedule(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
