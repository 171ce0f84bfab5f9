/*
 * Robolectric tests that drive the static ChudianSDK facade end to end: privacy consent, login,
 * role reports, payment, logout, exit and lifecycle forwarding. Every test first clears static SDK
 * state, builds a fresh activity, registers it with onActivityCreate and installs the state-change
 * callback. The three callback objects append plain strings to one shared results list. Each test
 * checks what reached the game by comparing that list with an exact List.of. Deeper calls are
 * checked through the strings TestSupport.has and count look up under tags such as CSdk and
 * SuperSdkServer. Asynchronous answers are awaited with TestSupport.waitFor or by idling the main
 * looper.
 */
package com.brivivia.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.WindowManager;
import android.webkit.WebView;

import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.supersdk.common.callback.ISdkLoginCallback;
import com.brivivia.supersdk.common.callback.ISdkPayCallback;
import com.brivivia.supersdk.common.callback.ISdkStateChangeCallback;
import com.brivivia.supersdk.common.callback.OnPrivacyListener;
import com.brivivia.supersdk.common.model.ChudianSDK;
import com.brivivia.supersdk.core.SdkManager;
import com.norbenix.sdkframework.bean.S668UserInfor;
import com.uni.s668w.opensdk.S668UniSdk;
import com.uni.s668w.opensdk.TestSupport;
import com.uni.s668w.opensdk.interfaces.SDKCallbackListener;
import com.uni.s668w.opensdk.presenter.PWebViewYsxyDialog;
import com.uni.s668w.opensdk.utils.CommOpenUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChudianSDKTest {
    /**
     * All three callbacks write here, and tests compare it with exact lists, so order and count
     * matter; tests clear it between phases to see only the next answers.
     */
    private final List<String> results = new ArrayList<>();
    private Activity activity;

    /**
     * Besides user id and token, records whether the answer came on the main looper, which the
     * login test requires to read main=true.
     */
    private final ISdkLoginCallback loginCallback = new ISdkLoginCallback() {
        public void onLoginSuccess(String userId, String token, Bundle extraInfo) {
            results.add("login " + userId + " " + token + " main=" + (Looper.myLooper() == Looper.getMainLooper()));
        }
        public void onLoginFailed(String msg) { results.add("loginFailed " + msg); }
    };
    private final ISdkPayCallback payCallback = new ISdkPayCallback() {
        public void onPaySuccess() { results.add("paySuccess"); }
        public void onPayFailed(String msg) { results.add("payFailed " + msg); }
        public void onPayCancel() { results.add("payCancel"); }
    };
    private final ISdkStateChangeCallback stateCallback = new ISdkStateChangeCallback() {
        public void onSwitchAccount(String uid, String token) { results.add("switch " + uid + " " + token); }
        public void onLogout() { results.add("logout"); }
    };

    /** Resets the super SDK's and the uni SDK's process-wide state, as a new process would have it. */
    public static void resetSdks() throws Exception {
        // Nulls every field SdkManager declares, so each must be a static, non-final reference
        // field: Field.set with a null target throws for an instance field, and a null value is
        // refused for a primitive.
        for (Field field : SdkManager.class.getDeclaredFields()) {
            field.setAccessible(true);
            field.set(null, null);
        }
        // The uni SDK's singleton is also held in a static, so it is cleared through TestSupport
        // by its field name.
        TestSupport.resetStatic(S668UniSdk.class, "game668Sdk");
    }

    @Before
    public void setUp() throws Exception {
        // Static state outlives a single test within the run, so it is cleared before the activity
        // is built and registered; otherwise a login or consent from an earlier test would carry
        // over.
        resetSdks();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChudianSDK.onActivityCreate(activity);
        ChudianSDK.setStateChangeCallback(stateCallback);
    }

    private void login() throws Exception {
        ChudianSDK.login(activity, loginCallback);
        // Login answers off the calling thread, so this polls until the first string arrives; it
        // returns on a failure as well as on a success.
        TestSupport.waitFor(() -> !results.isEmpty());
    }

    /** Windows added beside the activity's own. */
    private int windowViews() {
        // The shadow window manager lists every view added through the activity's window manager,
        // the activity's own decor included; after subtracting one, a showing float ball gives 1
        // and none gives 0.
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews().size() - 1;
    }

    @Test
    public void privacyGoesThroughTheUniDialogAndIsThenConfirmed() {
        OnPrivacyListener listener = new OnPrivacyListener() {
            public void onAgree() { results.add("agree"); }
            public void onDisagree() { results.add("disagree"); }
        };
        // With no consent kept yet, this shows the privacy dialog and answers nothing until the
        // page agrees.
        ChudianSDK.showPrivacyDialog(activity, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Agreement is given the way the page would give it: the WebView is found by the resource
        // name web_privacy_dia, and the object registered under the JavaScript name AndroidObject
        // is called directly.
        WebView webView = dialog.findViewById(CommOpenUtils.getVId(activity, "web_privacy_dia"));
        ((PWebViewYsxyDialog) shadowOf(webView).getJavascriptInterface("AndroidObject")).agreePrivacy();
        // The listener's answer is posted to the main looper, so results stay empty until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("agree"), results);
        assertTrue(SdkManager.getPlugin(activity).getHasConfirmPrivacyPolicy());
        // With consent kept on the plugin, a second request answers agree at once, with no idle,
        // and opens no new dialog, so the latest dialog is still the first one.
        ChudianSDK.showPrivacyDialog(activity, listener);
        assertEquals(List.of("agree", "agree"), results);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginVerifiesTheTokenAndAnswersOnTheMainThreadWithTheBall() throws Exception {
        login();
        assertEquals(1, results.size());
        // The pattern expects a user id of S668SdkPlugin_ followed by digits, a 36-character token
        // of hex digits and dashes (the shape of a UUID string), and delivery on the main thread.
        assertTrue(results.get(0), results.get(0).matches("login S668SdkPlugin_\\d+ [-0-9a-f]{36} main=true"));
        assertTrue(SdkManager.isLoggedIn());
        assertEquals(1, windowViews());
    }

    @Test
    public void aFailedInitOrARefusedTokenEndsInLoginFailed() throws Exception {
        login();
        results.clear();
        // The uni SDK's callback listener is a private field of the plugin, so reflection fetches
        // it to fire init and login results directly.
        Field field = SdkManager.getPlugin(activity).getClass().getDeclaredField("sdkCallbackListener");
        field.setAccessible(true);
        SDKCallbackListener sdk = (SDKCallbackListener) field.get(SdkManager.getPlugin(activity));
        // A failed uni SDK init reaches the game as a login failure with the fixed message 登录失败.
        sdk.initSdkFail();
        TestSupport.waitFor(() -> !results.isEmpty());
        assertEquals(List.of("loginFailed 登录失败."), results);
        results.clear();
        S668UserInfor user = new S668UserInfor();
        user.setUser_id("42");
        // An empty session token fails verification: the game gets loginFailed with token验证失败, and
        // the same text is shown as a toast.
        user.setSession_token("");
        sdk.loginSuccess(user);
        TestSupport.waitFor(() -> !results.isEmpty());
        assertEquals(List.of("loginFailed token验证失败"), results);
        assertEquals("token验证失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Only id and name vary; level 9 and server s1/一区 are fixed so the expected log substrings can
     * name them.
     */
    private RoleInfoBean role(String id, String name) {
        RoleInfoBean role = new RoleInfoBean();
        role.setRoleId(id);
        role.setRoleName(name);
        role.setRoleLevel("9");
        role.setServerId("s1");
        role.setServerName("一区");
        return role;
    }

    @Test
    public void payCreatesTheOrderWithTheRoleAndTheBillingStandInAnswersUnpaid() throws Exception {
        login();
        results.clear();
        // The role is set before pay because the order in the server log (role r1/hero) carries
        // the cached role, not fields of PayInfoBean.
        ChudianSDK.setRoleInfo(role("r1", "hero"), false);
        PayInfoBean payInfo = new PayInfoBean();
        payInfo.setPrice(6);
        payInfo.setOrderId("o1");
        payInfo.setProductId("p1");
        payInfo.setProductName("gold");
        payInfo.setExt1("ext");
        ChudianSDK.pay(activity, payInfo, payCallback);
        assertTrue(TestSupport.has("SuperSdkServer", "role r1/hero"));
        assertTrue(TestSupport.has("CSdk", "productName='gold', productPrice=6.0, s668OrderId='o1'"));
        assertTrue(TestSupport.has("CSdk", "roleName='hero', roleId='r1', roleLeve='9', serverId='s1'"));
        assertTrue(TestSupport.has("CSdk", "extParams='ext'"));
        // The payment result is posted, so nothing arrives until the main looper is idled; the
        // unpaid answer reaches the game as payFailed 支付失败！.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("payFailed 支付失败！"), results);

        // Calling the plugin's pay directly with empty or JSON server pay data ends in 支付失败. with
        // an ASCII period, unlike the facade's full-width 支付失败！; results are not cleared here, so
        // the earlier entry stays first.
        payInfo.setServerPayData("");
        SdkManager.getPlugin(activity).pay(activity, payInfo);
        payInfo.setServerPayData("{\"extParams\":\"ext\"}");
        SdkManager.getPlugin(activity).pay(activity, payInfo);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("payFailed 支付失败！", "payFailed 支付失败.", "payFailed 支付失败."), results);
    }

    @Test
    public void roleReportsMapToSubmitTypesWithTheCachedFields() throws Exception {
        login();
        // The first report after a login goes out as LOGIN_GAME, with no level-up report beside
        // it.
        ChudianSDK.setRoleInfo(role("r1", "hero"), false);
        assertTrue(TestSupport.has("CSdk", "roleId='r1', roleLevel='9', roleName='hero'"));
        assertTrue(TestSupport.has("CSdk", "submitType=LOGIN_GAME"));
        assertFalse(TestSupport.has("CSdk", "submitType=UPLEVEL_ROLE"));
        // A create report sends CREATE_ROLE; the id becomes r2 while the empty name keeps the
        // cached hero, so empty fields keep their cached values.
        ChudianSDK.setRoleInfo(role("r2", ""), true);
        assertTrue(TestSupport.has("CSdk", "roleId='r2', roleLevel='9', roleName='hero'"));
        assertTrue(TestSupport.has("CSdk", "submitType=CREATE_ROLE"));
        // An empty id likewise keeps r2, and a non-create report after the first of a login goes
        // out as UPLEVEL_ROLE.
        ChudianSDK.setRoleInfo(role("", "hero2"), false);
        assertTrue(TestSupport.has("CSdk", "roleId='r2', roleLevel='9', roleName='hero2'"));
        assertTrue(TestSupport.has("CSdk", "submitType=UPLEVEL_ROLE"));
        // A new login restarts that sequence, so the next non-create report is LOGIN_GAME again,
        // two in all.
        results.clear();
        login();
        ChudianSDK.setRoleInfo(role("r2", "hero2"), false);
        assertEquals(2, TestSupport.count("CSdk", "submitType=LOGIN_GAME"));
    }

    @Test
    public void logoutHidesTheBallAndExitFinishesAndEndsTheProcess() throws Exception {
        login();
        results.clear();
        // Logout answers synchronously, with no wait, and removes the float ball's window.
        ChudianSDK.logout(activity);
        assertEquals(List.of("logout"), results);
        assertFalse(SdkManager.isLoggedIn());
        assertEquals(0, windowViews());

        // Exit finishes the activity and kills the process; ShadowProcess only records the kill,
        // so the run continues and the test can assert it.
        ChudianSDK.exit(activity, role("r1", "hero"));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lifecycleCallsReachThePluginAndTheUniSdk() throws Exception {
        login();
        // Start makes the second activity the plugin's current activity, replacing the one
        // registered in setUp.
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ChudianSDK.onActivityStart(second);
        assertSame(second, SdkManager.getPlugin(activity).getCurrentActivity());
        ChudianSDK.onActivityRestart(second);
        ChudianSDK.onActivityResume(second);
        ChudianSDK.onActivityPause(second);
        ChudianSDK.onActivityStop(second);
        ChudianSDK.onActivityNewIntent(second, new Intent("game.NEW"));
        ChudianSDK.onActivityResult(second, 7, 8, null);
        ChudianSDK.onActivityDestroy(second);
        // Each forwarded call must appear under CSdk; the new-intent entry carries the Intent's
        // toString form, and the result entry carries the request and result codes 7 and 8.
        for (String call : new String[]{"onStart", "onRestart", "onResume", "onPause", "onStop", "onNewIntent Intent { act=game.NEW }", "onActivityResult 7 8", "onDestroy"}) {
            assertTrue(call, TestSupport.has("CSdk", call));
        }
    }
}
