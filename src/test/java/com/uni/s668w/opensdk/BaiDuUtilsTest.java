/*
 * Checks that BaiDuUtils sends its reports to the BaiduAction log tag only after initBaiDuSdk has
 * run with a Baidu spread name and a real app id. The reports covered are registration, payment,
 * privacy status and permission results. Each test starts with no instance and an empty log, and
 * edits the application's static config bean in place before calling init.
 */
package com.uni.s668w.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norbenix.sdkframework.bean.S668PayInfo;
import com.uni.s668w.opensdk.app.S668UniSdkApplication;
import com.uni.s668w.opensdk.bean.S668UniConfigBean;
import com.uni.s668w.opensdk.utils.BaiDuUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaiDuUtilsTest {
    private Application app;
    private S668UniConfigBean config;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // This is the static bean held by the application, so the setters in a test change the
        // settings that the next initBaiDuSdk call is made with.
        config = S668UniSdkApplication.s668UniConfigBean;
        // Clearing the static field makes getInstance build a new instance, so an init done by an
        // earlier test cannot carry over.
        TestSupport.resetStatic(BaiDuUtils.class, "baiDuUtils");
        ShadowLog.clear();
    }

    /**
     * Makes one call of each report kind. The tests judge the result only by what lands under the
     * BaiduAction tag.
     */
    private void reportAll() {
        BaiDuUtils baiDu = BaiDuUtils.getInstance();
        baiDu.registerSuccess("u1");
        S668PayInfo payInfo = new S668PayInfo();
        // The second test expects purchase_money 650 for this price, i.e. the price scaled by 100
        // (6.5 → 650).
        payInfo.setProductPrice(6.5f);
        payInfo.setS668OrderId("o1");
        baiDu.paySuccess("wx", payInfo);
        baiDu.setPrivacyStatus();
        baiDu.onRequestPermissionsResult(false);
    }

    @Test
    public void nothingIsReportedUnlessInitRanForBaidu() {
        // Three init attempts that must all be refused: a spread name other than SPREAD_BD, an app
        // id of the text "null", and an empty app id.
        config.setSpreadName("SPREAD_TT");
        BaiDuUtils.getInstance().initBaiDuSdk(app);
        config.setSpreadName("SPREAD_BD");
        config.setSpreadAppId("null");
        BaiDuUtils.getInstance().initBaiDuSdk(app);
        config.setSpreadAppId("");
        BaiDuUtils.getInstance().initBaiDuSdk(app);
        reportAll();
        assertEquals(0, ShadowLog.getLogsForTag("BaiduAction").size());
    }

    @Test
    public void afterInitEachReportReachesBaidu() {
        // Uses the default config that the application loaded, which is expected to log an init
        // line with 10001.
        BaiDuUtils.getInstance().initBaiDuSdk(app);
        reportAll();
        assertTrue(TestSupport.has("BaiduAction", "init 10001"));
        assertTrue(TestSupport.has("BaiduAction", "logAction REGISTER {\"accountId\":\"u1\"}"));
        assertTrue(TestSupport.has("BaiduAction", "\"purchase_money\":650"));
        assertTrue(TestSupport.has("BaiduAction", "\"game_sn\":\"o1\""));
        assertTrue(TestSupport.has("BaiduAction", "setPrivacyStatus 1"));
        // A false result is expected to log request code 1024 for READ_PHONE_STATE with grant
        // result -1, Android's denied value.
        assertTrue(TestSupport.has("BaiduAction", "onRequestPermissionsResult 1024 [android.permission.READ_PHONE_STATE] [-1]"));
    }
}
