/*
 * Stand-in for ByteDance's attribution service (AppLog): keeps what it is given, makes the device
 * and install ids at init and a session id for each user, hands the stand-in device's OAID to the
 * observer, and logs each call.
 */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.s668.standin.StandInDevice;

import java.util.UUID;

public class AppLog {
    static final String TAG = "AppLog";
    private static InitConfig config;
    private static String did = "";
    private static String iid = "";
    private static String ssid = "";
    private static String userUniqueId;

    public static void init(Context context, InitConfig initConfig, Activity activity) {
        config = initConfig;
        did = UUID.randomUUID().toString();
        iid = UUID.randomUUID().toString();
        Log.i(TAG, "init " + config);
    }

    public static void setEncryptAndCompress(boolean enable) {
        Log.i(TAG, "setEncryptAndCompress " + enable);
    }

    public static void setOaidObserver(IOaidObserver observer) {
        String oaid = StandInDevice.oaid();
        if (!oaid.isEmpty()) {
            observer.onOaidLoaded(new IOaidObserver.Oaid(oaid));
        }
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
        ssid = id == null ? "" : UUID.randomUUID().toString();
        Log.i(TAG, "setUserUniqueID " + id);
    }

    public static String getDid() {
        return did;
    }

    public static String getSsid() {
        return ssid;
    }

    public static String getIid() {
        return iid;
    }
}
