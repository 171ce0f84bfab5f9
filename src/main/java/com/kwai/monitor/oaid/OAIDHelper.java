/*
 * Finds the device's OAID, keeps it in a static field and in preferences under "ks_oaid", and
 * hands it to one registered listener. getOAID answers from memory, then from preferences, and
 * only then calls init. init starts two lookups: a background thread that picks a vendor-specific
 * reader from Build.MANUFACTURER, and OaidFetcher. Each lookup that succeeds writes the field and
 * preferences and calls notifyOaidListener, so the value can change after getOAID has already
 * returned.
 */
package com.kwai.monitor.oaid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.kwai.monitor.oaid.vendor.AsusOaid;
import com.kwai.monitor.oaid.vendor.HuaweiOaid;
import com.kwai.monitor.oaid.vendor.LenovoOaid;
import com.kwai.monitor.oaid.vendor.MeizuOaid;
import com.kwai.monitor.oaid.vendor.NubiaOaid;
import com.kwai.monitor.oaid.vendor.OppoOaid;
import com.kwai.monitor.oaid.vendor.SamsungOaid;
import com.kwai.monitor.oaid.vendor.VivoOaid;
import com.kwai.monitor.oaid.vendor.XiaomiOaid;
import com.kwai.monitor.oaid.vendor.ZteOaid;
import com.kwai.monitor.util.Logger;
import com.kwai.monitor.util.PrefsStore;
import com.kwai.monitor.util.StringUtil;
import com.kwai.monitor.log.OAIDListener;

import java.lang.reflect.Method;
import java.util.Locale;

public class OAIDHelper {

    /**
     * Single slot: a second registration replaces the first, and unRegisterOAIDListener clears it.
     */
    private static OAIDListener oaidListener;
    private static String oaid = "";

    /**
     * Set while the vendor lookup thread runs so repeated init calls start no second thread; the
     * thread clears it when done, after which another init may start a new one.
     */
    private static volatile boolean fetching = false;

    /**
     * With a value already in memory the listener is called at once on the caller's thread;
     * otherwise it is called later from whichever lookup succeeds. Preferences are not read here;
     * only getOAID loads a stored value into memory.
     */
    public static void registerOAIDListener(Context ctx, OAIDListener l) {
        oaidListener = l;
        if (!TextUtils.isEmpty(oaid)) {
            notifyOaidListener();
        } else {
            init(ctx);
        }
    }

    public static void unRegisterOAIDListener() {
        oaidListener = null;
    }

    /**
     * Because the vendor lookup runs on its own thread, a first call with nothing cached can
     * return an empty value; the result reaches callers later through the listener.
     */
    public static String getOAID(Context ctx) {
        if (!StringUtil.isEmpty(oaid)) {
            return oaid;
        }
        oaid = PrefsStore.get(ctx, "ks_oaid");
        if (!StringUtil.isEmpty(oaid)) {
            return oaid;
        }

        init(ctx);
        return oaid;
    }

    /**
     * Starts no lookup when a value is already in memory or there is no context to read with.
     */
    private static void init(Context ctx) {
        if (!StringUtil.isEmpty(oaid)) {
            return;
        }
        if (ctx == null) {
            return;
        }

        // Both lookups run. Each one that finds an OAID overwrites oaid, stores it and notifies, so
        // the later one wins.
        fetchOaidAsync(ctx);

        // second lookup path; whichever delivers stores and reports the OAID
        OaidFetcher.fetch(ctx, new OAIDListener() {
            @Override
            public void OnOAIDValid(String newOAID) {
                oaid = newOAID;
                PrefsStore.put(ctx, "ks_oaid", oaid);
                notifyOaidListener();
            }
        });
    }


    private static void fetchOaidAsync(final Context context) {
        if (fetching) return;
        fetching = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                long t = System.currentTimeMillis();
                // Upper-casing with Locale.ROOT makes the match independent of the device
                // language; for example "OnePlus" becomes "ONEPLUS" and takes the OPPO reader.
                String manufacturer = Build.MANUFACTURER.toUpperCase(Locale.ROOT);
                String id = null;
                switch (manufacturer) {
                    case "HUAWEI":
                        id = new HuaweiOaid(context).getOAID();
                        break;
                    case "XIAOMI":
                    case "BLACKSHARK":
                        //小米
                        id = new XiaomiOaid(context).getOAID();
                        break;
                    case "OPPO":
                    case "ONEPLUS":
                        //OPPO
                        id = new OppoOaid(context).getOAID();
                        break;
                    case "VIVO":
                        id = new VivoOaid(context).getOAID();
                        break;
                    case "LENOVO":
                    case "MOTOROLA":
                        id = new LenovoOaid(context).getOAID();
                        break;
                    case "MEIZU":
                        id = new MeizuOaid(context).getOAID();
                        break;
                    case "NUBIA":
                        id = new NubiaOaid(context).getOAID();
                        break;
                    case "SAMSUNG":
                        id = new SamsungOaid(context).getOAID();
                        break;
                    case "ASUS":
                        id = new AsusOaid(context).getOAID();
                        break;
                    case "ZTE":
                    case "FERRMEOS":
                    case "SSUI":
                        id = new ZteOaid(context).getOAID();
                        break;
                    default:
                        // Unlisted manufacturers running FreeMe OS or SSUI use the ZTE lookup. Any
                        // other device finds nothing here.
                        if (isFreeMeOS() || isSsuiSystem()) {
                            id = new ZteOaid(context).getOAID();
                            break;
                        }
                        break;
                }
                Logger.log("OAIDHelper", "time:" + (System.currentTimeMillis() - t));
                Logger.log("OAIDHelper", "manufacturer:" + manufacturer + "--OAID:" + id);
                // Cleared whatever the result, so after an empty answer a later init can retry the
                // vendor lookup.
                fetching = false;

                // An empty answer keeps what the other lookup may already have stored.
                if (!StringUtil.isEmpty(id)) {
                    oaid = id;
                    PrefsStore.put(context, "ks_oaid", oaid);
                    notifyOaidListener();
                }
            }
        }).start();
    }

    private static void notifyOaidListener() {
        try {
            // Read once into a local so an unregister on another thread between the check and the
            // call cannot lead to a call on null; listener exceptions are caught so they do not
            // end the lookup thread.
            OAIDListener listener = oaidListener;
            if (listener != null) {
                listener.OnOAIDValid(oaid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the property reads FREEMEOS in any letter case; the "unknown" default fails
     * the test.
     */
    private static boolean isFreeMeOS() {
        String property = getProperty("ro.build.freeme.label");
        return !TextUtils.isEmpty(property) && property.equalsIgnoreCase("FREEMEOS");
    }

    /**
     * Any value other than empty or the "unknown" default counts as SSUI, so a missing property
     * gives false.
     */
    private static boolean isSsuiSystem() {
        String property = getProperty("ro.ssui.product");
        return !TextUtils.isEmpty(property) && !property.equalsIgnoreCase("unknown");
    }

    private static String getProperty(String property) {
        if (property == null) {
            return null;
        }
        String ret = null;
        try {
            // SystemProperties is not public API, so it is reached through reflection; get(key,
            // default) is static, so the receiver passed to invoke is ignored. Any failure leaves
            // null, which both callers treat as absent.
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method method = systemProperties.getMethod("get", String.class, String.class);
            ret = (String) method.invoke(systemProperties, property, "unknown");
        } catch (Exception ignore) {

        }
        return ret;
    }
}
