/*
 * Robolectric tests for two attribution helpers. The first is TouTiaoSdkHelper's init and its user
 * and purchase reports, read back from the AppLog log tag; the second is XtyOaidHelper's
 * asynchronous OAID delivery. The device OAID comes from the system property s668.device.oaid,
 * which is set per test and cleared afterwards. Both helper singletons are reset before each test
 * so no earlier init carries over.
 */
package com.evvorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.evvorio.oaid.XtyOaidHelper;
import com.evvorio.toutiao.TouTiaoSdkHelper;
import com.uni.s668w.opensdk.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttributionHelpersTest {
    private static final String OAID = "6f3c9a52-11b4-4e0d-9a7e-5d2c8b1f0e43";
    private Activity activity;
    private final List<String> oaids = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatic(TouTiaoSdkHelper.class, "touTiaoSdkHelper");
        TestSupport.resetStatic(XtyOaidHelper.class, "xtyOaidHelper");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Cleared after each test so a later test that sets nothing sees no device OAID.
        System.clearProperty("s668.device.oaid");
    }

    private String lastAppLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppLog");
        // Returns an empty string when nothing was logged, so a failing equality gives a readable
        // message instead of an index error.
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void touTiaoInitTakesTheDeviceOaidAndReportsUsersAndPurchases() {
        System.setProperty("s668.device.oaid", OAID);
        TouTiaoSdkHelper helper = TouTiaoSdkHelper.getInstance();
        // An app id of the literal string "null", or an empty one, skips init: nothing is logged
        // for init and the helper's OAID stays empty.
        helper.init(activity, "null", "ch1");
        helper.init(activity, "", "ch1");
        assertFalse(TestSupport.has("AppLog", "init"));
        assertEquals("", helper.getTouTiaoOaid());

        helper.init(activity, "1234", "ch1");
        // The init entry lists app id, channel and the flags the helper passes.
        assertTrue(TestSupport.has("AppLog", "init 1234 ch1 uri=0 play=true autoTrack=true log=true"));
        assertEquals(OAID, helper.getTouTiaoOaid());
        assertEquals(AppLog.getDid(), helper.getTouTiaoDid());
        assertEquals(AppLog.getIid(), helper.getTouTiaoIid());
        assertFalse(helper.getTouTiaoDid().isEmpty());

        // registerSuccess uses the first id unless it is "null" or empty, then falls back to the
        // second, as the hid1 and hid2 entries show.
        helper.registerSuccess(activity, "u1", "hid1");
        assertEquals("setUserUniqueID u1", lastAppLog());
        assertEquals(AppLog.getSsid(), helper.getTouTiaoSSid());
        helper.registerSuccess(activity, "null", "hid1");
        assertEquals("setUserUniqueID hid1", lastAppLog());
        helper.registerSuccess(activity, "", "hid2");
        assertEquals("setUserUniqueID hid2", lastAppLog());
        helper.loginOutSuccess();
        // Logout clears the unique id, which is logged as null.
        assertEquals("setUserUniqueID null", lastAppLog());
        helper.paySuccess("wx", "gold", "o1", 6.99f);
        // 6.99 is logged as ¥6, so the amount reaches the report in whole units with the fraction
        // dropped.
        assertEquals("onEventPurchase /gold/o1 x1 wx ¥6 true", lastAppLog());
    }

    private void getOaid() {
        // Records the delivered value (null prints as "null") and whether the callback ran on the
        // main looper.
        XtyOaidHelper.getInstance().getOaid(activity, oaid -> oaids.add(oaid + " main=" + (Looper.myLooper() == Looper.getMainLooper())));
    }

    @Test
    public void msaOaidIsGivenOnceOnTheMainThread() {
        System.setProperty("s668.device.oaid", OAID);
        XtyOaidHelper.getInstance().initOaid(activity);
        assertTrue(TestSupport.has("MdidSdkHelper", "InitCert 0 chars"));
        getOaid();
        // Six seconds passes the five-second limit, and the single entry shows the OAID is
        // delivered once, not again at the timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of(OAID + " main=true"), oaids);
    }

    @Test
    public void anAllZeroOaidCountsAsNone() {
        // This value is reported as null rather than passed through.
        System.setProperty("s668.device.oaid", "00000000-0000-0000-0000-000000000000");
        getOaid();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("null main=true"), oaids);
    }

    @Test
    public void withoutAnOaidTheCallbackComesAfterFiveSeconds() {
        getOaid();
        // With no device OAID, nothing arrives before 4900 ms and a null arrives on the main
        // thread at 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(oaids.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of("null main=true"), oaids);
    }
}
