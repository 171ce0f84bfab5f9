/*
 * Stand-in for part of the Turing risk SDK that Casaba belongs to: times kept per key, in the app's preferences.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.Context;
import android.content.SharedPreferences;

public class Cantaloupe {
    private static final String NAME = "turingfd_times";

    /**
     * @return the time kept under key, 0 when none
     */
    public long a(Context context, String key) {
        return Long.parseLong(context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "0"));
    }

    public void a(Context context, String key, String value, boolean commit) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
