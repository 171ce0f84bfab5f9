/*
 * Gates logging on a marker file. checkOpenLog must run before e or i print anything, because
 * isOpenLog starts false and only that call changes it. The class also creates a device UUID once
 * and keeps it in the app's SharedPreferences.
 */
package com.norbenix.sdkframework.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.uni.s668w.opensdk.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.UUID;

/**
 * 日志工具：只有外部存储根目录下存在 CommStatus.LOG_FILE_OPEN 文件时才输出
 */
public class LogUtil {
    private static final String TAG = "s668uni";
    private static final String DEVICE_UUID = "device_uuid";
    private static boolean isOpenLog = false;

    /**
     * Checks again on each call, so creating or deleting the marker file takes effect the next
     * time this runs.
     */
    public static void checkOpenLog() {
        isOpenLog = new File(Environment.getExternalStorageDirectory(), CommStatus.LOG_FILE_OPEN).exists();
    }

    /**
     * 设备UUID只生成一次，之后保存在应用的SharedPreferences中
     */
    public static void checkDeviceUUID(Context context) {
        // A stored non-empty value is never replaced, so the UUID stays the same across launches
        // until app data is cleared.
        if (SharedPreferencesUtils.getString(context, DEVICE_UUID).isEmpty()) {
            SharedPreferencesUtils.setString(context, DEVICE_UUID, UUID.randomUUID().toString());
        }
    }

    public static void e(String msg) {
        if (isOpenLog) {
            Log.e(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (isOpenLog) {
            Log.i(TAG, msg);
        }
    }
}
