/*
 * Writes each message to Android's debug log under the tag SdkLogger.
 */
package com.brivivia.supersdk.util;

import android.util.Log;

public class SdkLogger {
    public static void print(String msg) {
        Log.d("SdkLogger", msg);
    }
}
