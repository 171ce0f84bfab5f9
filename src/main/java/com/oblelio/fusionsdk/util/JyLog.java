/*
 * Writes error messages to logcat under the JyLog tag, with no gate.
 */
package com.oblelio.fusionsdk.util;

import android.util.Log;

public class JyLog {
    public static void e(String msg) {
        Log.e("JyLog", msg);
    }
}
