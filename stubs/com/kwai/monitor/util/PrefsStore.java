/*
 * Stand-in for the Kwai monitor SDK: its preferences store.
 */
package com.kwai.monitor.util;

import android.content.Context;

public class PrefsStore {
    private static final String NAME = "kwai_monitor";

    public static String get(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void put(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
