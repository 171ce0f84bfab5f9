/*
 * Stand-in for ByteDance's attribution service (AppLog): the game events, logged as reported.
 */
package com.bytedance.applog.game;

import android.util.Log;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean success) {
        Log.i("AppLog", "onEventRegister " + method + " " + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean success, int amount) {
        Log.i("AppLog", "onEventPurchase " + type + "/" + name + "/" + id + " x" + num + " " + channel + " " + currency + amount + " " + success);
    }
}
