/*
 * Static helpers that look up resources by name in the app's own package, copy text to the
 * clipboard, read device and app details, and build form-encoded post data. The IMEI and MAC
 * readers also turn any exception into an empty string. The channel id comes from the config bean
 * held statically by S668UniSdkApplication.
 */
package com.uni.s668w.opensdk.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.uni.s668w.opensdk.app.S668UniSdkApplication;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 按名字查找资源，以及设备和应用的常用参数。设备参数不会返回null，拿不到时为""
 */
public class CommOpenUtils {

    /**
     * getIdentifier returns 0 when no resource has that name and type, so the id helpers return 0
     * rather than throwing.
     */
    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLyoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getVId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    /**
     * A name that does not resolve passes 0 to getDrawable, which throws
     * Resources.NotFoundException.
     */
    public static Drawable getDrawable(Context context, String name) {
        return context.getResources().getDrawable(getId(context, name, "drawable"), context.getTheme());
    }

    /**
     * @return 字符串资源的文字
     */
    public static String getStringId(Context context, String name) {
        // Resolves the name and returns the string's text; an unknown name throws
        // Resources.NotFoundException.
        return context.getString(getId(context, name, "string"));
    }

    public static void copytText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current clipboard content; the label is only metadata on the clip.
        cm.setPrimaryClip(ClipData.newPlainText("s668uni", text));
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null result becomes an empty string.
        return id == null ? "" : id;
    }

    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // Any exception, including one caused by a missing phone permission, gives an empty
            // string.
            return "";
        }
    }

    public static String getWifiMACAddress(Context context) {
        try {
            // Uses the application context for the wifi service; any exception during the lookup,
            // including a null result, becomes an empty string.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width first, then height, as the current display metrics report them, e.g. 1080*2400.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getScreenDpi(Context context) {
        // The density bucket as text, e.g. 440.
        return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
    }

    public static String getGameAppName(Context context) {
        // The label shown to users, not the package name.
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * @return 配置文件s668uniconfig.json中的channelId
     */
    public static String getChannelByFile(Context context) {
        // Reads the static config bean directly, so it must already be loaded; if it is null, this
        // call throws.
        String channelId = S668UniSdkApplication.s668UniConfigBean.getChannelId();
        return channelId == null ? "" : channelId;
    }

    /**
     * @return key1=1&key2=2，值按UTF-8编码
     */
    public static String getPostData(Map<String, String> params) {
        // Joins entries in the map's iteration order, e.g. {a=1, b=x y} gives a=1&b=x+y; keys are
        // not encoded. An exception, such as one from a null value, stops the loop and returns
        // what was built so far.
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
