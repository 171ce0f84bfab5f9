/*
 * Stand-in for the private SDK's event report server, which WebViewYsxyDialog calls by
 * reflection: it logs each event it is given.
 */
package com.uni.s668w.privatesdk.http;

import android.util.Log;

public class EventReportUtils {
    public static void reportUserEventPublic(String event) {
        Log.i("EventReportUtils", "reportUserEventPublic " + event);
    }
}
