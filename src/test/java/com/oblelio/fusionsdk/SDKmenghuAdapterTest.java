/*
 * Robolectric tests of SDKmenghuAdapter, which maps the fusion SDK's adapter calls and
 * AdapterListener reports onto the super SDK. Init shows the uni privacy dialog and reports only
 * after the page agrees. Login, failure, logout, account switch, pay, role submission, exit and
 * lifecycle forwarding are each checked in one of two ways. One is the listener, whose calls are
 * stored as strings in reports and accounts; the other is entries under the CSdk and
 * SuperSdkServer tags. Static SDK state is reset before each test, and the listener is installed
 * before onCreate.
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.brivivia.supersdk.ChudianSDKTest;
import com.brivivia.supersdk.core.SdkManager;
import com.oblelio.fusionsdk.adapter.BaseAdapter;
import com.oblelio.fusionsdk.adapter.SDKmenghuAdapter;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.uni.s668w.opensdk.TestSupport;
import com.uni.s668w.opensdk.presenter.PWebViewYsxyDialog;
import com.uni.s668w.opensdk.utils.CommOpenUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKmenghuAdapterTest {
    private final List<String> reports = new ArrayList<>();
    private final List<ApiLoginAccount> accounts = new ArrayList<>();
    private SDKmenghuAdapter adapter;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Uses the same reset as the super SDK tests, so no plugin, login or consent from another
        // test remains.
        ChudianSDKTest.resetSdks();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new SDKmenghuAdapter();
        adapter.setAdapterListener(new BaseAdapter.AdapterListener() {
            public void onInitSDK() { reports.add("init"); }
            public void onLoginSDK(ApiLoginAccount account) { reports.add("login"); accounts.add(account); }
            public void onLoginSDKFailed(int code, String msg) { reports.add("loginFailed " + code + " " + msg); }
            public void onLogoutSDK() { reports.add("logout"); }
            public void onExitSDK() { reports.add("exit"); }
        });
        adapter.onCreate(activity);
    }

    private void agreeOnThePage() {
        // Agrees the way the privacy page would, through the AndroidObject JavaScript interface of
        // the newest dialog's WebView, then idles the main looper to run the answers it posts.
        WebView webView = ShadowDialog.getLatestDialog().findViewById(CommOpenUtils.getVId(activity, "web_privacy_dia"));
        ((PWebViewYsxyDialog) shadowOf(webView).getJavascriptInterface("AndroidObject")).agreePrivacy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Brings the adapter to a logged-in state (init, consent, login, wait for the login report),
     * then clears reports so each test sees only its own.
     */
    private void initAndLogin() throws Exception {
        adapter.initSDK(activity);
        agreeOnThePage();
        adapter.login(activity, "");
        TestSupport.waitFor(() -> reports.contains("login"));
        reports.clear();
    }

    /**
     * Server 12/十二区, role r9/hero, level 30 and power 5000 are fixed; only the data type varies,
     * and the pay test expects these values in its log entries.
     */
    private GameRoleInfo role(int dataType) {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID(12);
        role.setServerName("十二区");
        role.setRoleID("r9");
        role.setRoleName("hero");
        role.setRoleLevel(30);
        role.setRolePower("5000");
        role.setDataType(dataType);
        return role;
    }


    @Test
    public void initShowsThePrivacyDialogOnceAndAgreeingReportsInit() {
        // A second init while the dialog is open shows no new dialog, and init does not count as
        // successful until consent is given.
        adapter.initSDK(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        adapter.initSDK(activity);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(adapter.isSdkInitSucc());
        agreeOnThePage();
        // Agreeing gives exactly one init report and records the activity as the plugin's current
        // activity.
        assertEquals(List.of("init"), reports);
        assertTrue(adapter.isSdkInitSucc());
        assertSame(activity, SdkManager.getPlugin(activity).getCurrentActivity());
    }

    @Test
    public void loginReportsTheAccountAndAFailureReportsMinusOne() throws Exception {
        adapter.initSDK(activity);
        agreeOnThePage();
        adapter.login(activity, "");
        TestSupport.waitFor(() -> !accounts.isEmpty());
        ApiLoginAccount account = accounts.get(0);
        // The account id is the current super SDK user id; sdkInfo carries it again under uid and
        // the token under token.
        assertEquals(SdkManager.getCurrentUser().getUserId(), account.getId());
        assertEquals(account.getId(), account.getSdkInfo().get("uid"));
        assertEquals(SdkManager.getCurrentUser().getToken(), account.getSdkInfo().get("token"));
        // A login failure is passed on with code -1 and the message unchanged.
        SdkManager.getLoginCallback().onLoginFailed("登录失败。");
        assertEquals("loginFailed -1 登录失败。", reports.get(reports.size() - 1));
    }

    @Test
    public void logoutAndASwitchOfAccountBothReportALogout() throws Exception {
        initAndLogin();
        adapter.logout(activity);
        assertEquals(List.of("logout"), reports);
        reports.clear();
        // An account switch from the super SDK reaches the fusion listener as a logout, the same
        // report an explicit logout gives.
        SdkManager.getSwitchAccountCallback().onSwitchAccount("u", "t");
        assertEquals(List.of("logout"), reports);
    }

    @Test
    public void payMapsTheOrderAndTheRole() throws Exception {
        initAndLogin();
        adapter.submitGameRoleInfo(activity, role(2));
        // The amount 650 is logged as price 6 and productPrice 6.0, consistent with 650 / 100 with
        // the fraction dropped. The order carries the submitted role's server and role. Each entry
        // appears once, so the earlier role submission created no order.
        adapter.pay(activity, new FsOrderInfo("bill1", 650, "g1", "gold"), role(2), null);
        assertEquals(1, TestSupport.count("SuperSdkServer", "createOrder bill1 price 6 product g1/gold ext ext server 12/十二区 role r9/hero/30"));
        assertEquals(1, TestSupport.count("CSdk", "productId='g1', productName='gold', productPrice=6.0, s668OrderId='bill1'"));
    }

    @Test
    public void roleTypesOneToThreeAreSentAndTheRoleIsKeptForExit() throws Exception {
        initAndLogin();
        // Data type 1 is sent as CREATE_ROLE.
        adapter.submitGameRoleInfo(activity, role(1));
        assertEquals(1, TestSupport.count("CSdk", "submitType=CREATE_ROLE"));
        adapter.submitGameRoleInfo(activity, role(2));
        adapter.submitGameRoleInfo(activity, role(3));
        adapter.submitGameRoleInfo(activity, role(4));
        // Types 1, 2 and 3 each send one upRoleInfor and type 4 sends none, so the count is 3.
        assertEquals(3, TestSupport.count("CSdk", "upRoleInfor"));
        // With a role kept from these submissions, exit calls the uni SDK's exit once and finishes
        // the activity.
        adapter.exit(activity);
        assertEquals(1, TestSupport.count("CSdk", "exit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitWithoutARoleShowsTheDefaultDialog() throws Exception {
        initAndLogin();
        // With no role submitted, exit skips the uni SDK's exit and shows its own confirm dialog;
        // the negative button closes it and leaves the activity running.
        adapter.exit(activity);
        assertEquals(0, TestSupport.count("CSdk", "exit"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
        assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheSdkOnlyAfterInitButDestroyIntentAndResultAlways() {
        // Before init, start, resume and restart set no current activity, while new intent,
        // activity result and destroy are each forwarded once anyway.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        adapter.onStart(other);
        adapter.onResume(other);
        adapter.onRestart(other);
        adapter.onNewIntent(new Intent("game.NEW"));
        adapter.onActivityResult(other, 3, 4, null);
        adapter.onDestroy(other);
        assertNull(SdkManager.getPlugin(activity).getCurrentActivity());
        assertEquals(1, TestSupport.count("CSdk", "onNewIntent Intent { act=game.NEW }"));
        assertEquals(1, TestSupport.count("CSdk", "onActivityResult 3 4"));
        assertEquals(1, TestSupport.count("CSdk", "onDestroy"));

        // After init and consent, resume records the other activity as the plugin's current one.
        adapter.initSDK(activity);
        agreeOnThePage();
        adapter.onResume(other);
        assertSame(other, SdkManager.getPlugin(activity).getCurrentActivity());
    }
}
