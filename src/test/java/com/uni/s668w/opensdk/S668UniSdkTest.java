/*
 * Drives the S668UniSdk facade and records every SDKCallbackListener call in order. Before
 * initSdk, calls are dropped without a callback. After initSdk, calls go to CSdk and are judged by
 * the callbacks and by the lines logged under the CSdk tag. Logins keep a single account row in
 * the local s668uniuser.db. When CSdk.getInstance fails, initSdk opens ErrorLogActivity instead.
 * setUp clears the static game668Sdk field, so each test starts from an uninitialised facade.
 */
package com.uni.s668w.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norbenix.sdkframework.bean.S668PayInfo;
import com.norbenix.sdkframework.bean.S668RoleInfo;
import com.norbenix.sdkframework.bean.S668UserInfor;
import com.uni.s668w.opensdk.activity.ErrorLogActivity;
import com.uni.s668w.opensdk.db.SqleitUserInfor;
import com.uni.s668w.opensdk.interfaces.SDKCallbackListener;
import com.uni.s668w.privatesdk.utils.CSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class S668UniSdkTest {
    /**
     * Callback names in the order they arrive, compared as a whole sequence.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * The user object from each loginSuccess, used to compare ids and tokens across logins.
     */
    private final List<S668UserInfor> users = new ArrayList<>();
    private Activity activity;

    private final SDKCallbackListener listener = new SDKCallbackListener() {
        public void initSdkSuccess() { results.add("initSdkSuccess"); }
        public void initSdkFail() { results.add("initSdkFail"); }
        public void loginSuccess(S668UserInfor userInfor) { results.add("loginSuccess"); users.add(userInfor); }
        public void loginFail() { results.add("loginFail"); }
        public void loginOutSuccess() { results.add("loginOutSuccess"); }
        public void loginOutFail() { results.add("loginOutFail"); }
        public void exitSuccess() { results.add("exitSuccess"); }
        public void exitCancel() { results.add("exitCancel"); }
        public void exitFail() { results.add("exitFail"); }
        public void paySuccess() { results.add("paySuccess"); }
        public void payFail() { results.add("payFail"); }
        public void payCancel() { results.add("payCancel"); }
    };

    @Before
    public void setUp() throws Exception {
        // Without this reset, an instance initialised by one test would make the calls in
        // callsBeforeInitAreIgnored reach CSdk.
        TestSupport.resetStatic(S668UniSdk.class, "game668Sdk");
        // setup() takes the activity through create, start and resume, so the SDK receives a live
        // activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void callsBeforeInitAreIgnored() {
        S668UniSdk sdk = S668UniSdk.getInstance();
        sdk.login(activity, false);
        sdk.exit();
        // Before init, the version query returns "-1" instead of asking CSdk.
        assertEquals("-1", sdk.sdkVersion());
        assertTrue(results.isEmpty());
    }

    @Test
    public void initLoginPayAndTheRestReachTheStandIn() {
        S668UniSdk sdk = S668UniSdk.getInstance();
        // Both login forms succeed. A payment that carries only a product name ends in payFail,
        // not paySuccess.
        sdk.initSdk(activity, listener);
        sdk.login(activity, false);
        sdk.login(true);
        S668PayInfo payInfo = new S668PayInfo();
        payInfo.setProductName("gold");
        sdk.pay(payInfo);
        sdk.loginOut();
        sdk.exit();
        assertEquals(List.of("initSdkSuccess", "loginSuccess", "loginSuccess", "payFail", "loginOutSuccess", "exitSuccess"), results);
        // Once initialised, the version comes from CSdk.
        assertEquals("stand-in-1.0", sdk.sdkVersion());
        assertNotNull(sdk.getSdkConfig());

        // the account is kept: the second login signs the same one in with a new token
        assertEquals(users.get(0).getUser_id(), users.get(1).getUser_id());
        assertNotEquals(users.get(0).getSession_token(), users.get(1).getSession_token());
        // Opens s668uniuser.db at version 2 to read directly what the logins stored.
        SQLiteDatabase db = new SqleitUserInfor(activity, "s668uniuser.db", null, 2).getReadableDatabase();
        Cursor cursor = db.rawQuery("select user_id, session_token from ACCOUTS_INFOR", null);
        // Exactly one row after two logins, so the second login updated the account instead of
        // adding a row.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // The stored row holds the token from the latest login.
        assertEquals(users.get(1).getUser_id(), cursor.getString(0));
        assertEquals(users.get(1).getSession_token(), cursor.getString(1));
        cursor.close();

        // Each remaining call is checked only through its CSdk log line: the role's fields, the
        // map's toString such as {ad=1}, and the request and result codes.
        S668RoleInfo role = new S668RoleInfo();
        role.setRoleName("hero");
        sdk.upRoleInfor(role);
        sdk.showBindPhone();
        sdk.upAdClick(Collections.singletonMap("ad", "1"));
        sdk.upAdShow(Collections.singletonMap("ad", "2"));
        sdk.onResume(activity);
        sdk.onPause(activity);
        sdk.onDestroy(activity);
        sdk.onActivityResult(activity, 5, 6, null);
        assertTrue(TestSupport.has("CSdk", "roleName='hero'"));
        assertTrue(TestSupport.has("CSdk", "showBindPhone"));
        assertTrue(TestSupport.has("CSdk", "upAdClick {ad=1}"));
        assertTrue(TestSupport.has("CSdk", "upAdShow {ad=2}"));
        assertTrue(TestSupport.has("CSdk", "onResume"));
        assertTrue(TestSupport.has("CSdk", "onPause"));
        assertTrue(TestSupport.has("CSdk", "onDestroy"));
        assertTrue(TestSupport.has("CSdk", "onActivityResult 5 6"));
    }

    /** The private SDK class cannot be had: its getInstance fails. */
    @Implements(CSdk.class)
    public static class ShadowMissingCSdk {
        /**
         * Under the test that names this shadow, every CSdk.getInstance call throws the error a
         * class lookup raises, which is what initSdk has to survive.
         */
        @Implementation
        protected static CSdk getInstance() {
            throw new NoClassDefFoundError("com/uni/s668w/privatesdk/utils/CSdk");
        }
    }

    @Test
    @Config(shadows = ShadowMissingCSdk.class, instrumentedPackages = "com.uni.s668w.privatesdk")
    public void initWithoutAnImplementationOpensErrorLog() {
        S668UniSdk.getInstance().initSdk(activity, listener);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ErrorLogActivity.class.getName(), started.getComponent().getClassName());
        // The failure is reported by opening the error screen only: the listener gets nothing, not
        // even initSdkFail.
        assertTrue(results.isEmpty());
    }
}
