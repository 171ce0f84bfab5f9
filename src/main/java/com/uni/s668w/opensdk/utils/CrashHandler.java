/*
 * Process-wide uncaught exception handler kept as one shared instance. init installs it and
 * remembers the previous default handler. On a crash it logs, starts ErrorLogActivity in a fresh
 * task with the throwable as the "log" extra, then passes the crash on to the previous handler.
 */
package com.uni.s668w.opensdk.utils;

import android.content.Context;
import android.content.Intent;

import com.norbenix.sdkframework.utils.LogUtil;
import com.uni.s668w.opensdk.activity.ErrorLogActivity;

/**
 * 捕获未处理的异常，打开错误日志界面，然后交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler crashHandler = new CrashHandler();
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstence() {
        return crashHandler;
    }

    public void init(Context context) {
        this.context = context;
        // Prevents a second install from storing this object as its own previous handler, which
        // would make uncaughtException call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        LogUtil.e("uncaughtException: " + e);
        try {
            Intent intent = new Intent(context, ErrorLogActivity.class);
            // NEW_TASK lets a non-activity context start the screen; CLEAR_TASK drops the crashed
            // task's activities.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("log", e);
            context.startActivity(intent);
        } catch (Exception ex) {
            // A failure to start the screen is only logged, so the previous handler still runs.
            LogUtil.e("uncaughtException: " + ex);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
