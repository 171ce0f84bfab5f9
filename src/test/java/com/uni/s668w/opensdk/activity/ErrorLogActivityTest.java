/*
 * Checks ErrorLogActivity, which is always opened with an IllegalStateException as its "log"
 * extra. It shows the last account from the local database and copies it to the clipboard. It
 * writes the crash to the errorLog tag and switches between its info panel and a chat WebView. It
 * also handles a cache-clear action. The page's file chooser first goes through the all-files
 * storage app-op, which sends the user to the picker or to the settings screen. The page's
 * JavaScript object can open TraceActivity. Views are found by resource name through
 * CommOpenUtils.getVId.
 */
package com.uni.s668w.opensdk.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.uni.s668w.opensdk.TestSupport;
import com.uni.s668w.opensdk.db.SqleitUserInfor;
import com.uni.s668w.opensdk.presenter.PErrorLogActivity;
import com.uni.s668w.opensdk.utils.CommOpenUtils;
import com.uni.s668w.opensdk.xpermission.XXPermissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ErrorLogActivityTest {
    /**
     * Each value the chooser's ValueCallback receives. A null entry means the page was answered
     * with no file.
     */
    private final List<Uri[]> answers = new ArrayList<>();

    private ErrorLogActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorLogActivity.class);
        // The errorLog counts below look for this exception's message.
        intent.putExtra("log", new IllegalStateException("boom"));
        return Robolectric.buildActivity(ErrorLogActivity.class, intent).setup().get();
    }

    private View view(Activity activity, String name) {
        return activity.findViewById(CommOpenUtils.getVId(activity, name));
    }

    /**
     * Calls the WebChromeClient that the activity installed on its WebView, with answers::add as
     * the callback and parameters for a single open of any type.
     */
    private void chooseFile(ErrorLogActivity activity) {
        WebView webView = (WebView) view(activity, "web_view");
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"*/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
        });
    }

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app-op for this app's uid and package. The two chooser
     * tests show that this mode decides whether the picker or the settings screen opens.
     */
    private void setStorageManager(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void showsTheLastAccountCopiesItAndReportsTheCrashOnce() {
        ContentValues values = new ContentValues();
        values.put("user_name", "guest1");
        values.put("user_id", "77");
        // The row must exist before the activity is created, because the account is read while the
        // screen is set up.
        new SqleitUserInfor(RuntimeEnvironment.getApplication(), "s668uniuser.db", null, 2).getWritableDatabase().insert("ACCOUTS_INFOR", null, values);
        ErrorLogActivity activity = open();
        assertEquals("guest1", ((TextView) view(activity, "tv_zjdl_uname")).getText().toString());
        view(activity, "btn_zjdl_fz").performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text joins the user name and user id in one fixed sentence.
        assertEquals("最近登录的账户:guest1,用户id为:77", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(1, TestSupport.count("errorLog", "boom"));
        // The crash report includes the account's uid.
        assertTrue(TestSupport.has("errorLog", "uid=77"));
        // Two getUerInfor calls on a new presenter add only one errorLog line (count 1 → 2), so
        // each presenter reports the crash once however often it reads the account.
        PErrorLogActivity presenter = new PErrorLogActivity(activity);
        presenter.getUerInfor();
        presenter.getUerInfor();
        assertEquals(2, TestSupport.count("errorLog", "boom"));
    }


    @Test
    public void withoutAnAccountTheRowIsHiddenAndTheChatOpensAndCloses() {
        ErrorLogActivity activity = open();
        // With no stored account, the whole last-login row is hidden.
        assertEquals(View.GONE, view(activity, "lin_zjdl").getVisibility());
        view(activity, "lin_in_chart_room").performClick();
        // Opening the chat loads the chat URL, shows the back arrow and hides the info panel. The
        // back arrow reverses both changes.
        assertEquals("https://chat.example/", shadowOf((WebView) view(activity, "web_view")).getLastLoadedUrl());
        assertEquals(View.VISIBLE, view(activity, "iv_public_back").getVisibility());
        assertEquals(View.GONE, view(activity, "lin_chart_infor").getVisibility());
        view(activity, "iv_public_back").performClick();
        assertEquals(View.GONE, view(activity, "lin_web_chart_room_layout").getVisibility());
        assertEquals(View.VISIBLE, view(activity, "lin_chart_infor").getVisibility());

        view(activity, "lin_hcql_restart").performClick();
        // The clear action answers with a toast, and the test also expects a line under the
        // IOException tag.
        assertEquals("清除操作已执行,请稍后手动重启游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.has("IOException", "IOException"));
    }

    @Test
    public void grantedStorageStartsThePickerAndAnswersThePage() {
        setStorageManager(AppOpsManager.MODE_ALLOWED);
        ErrorLogActivity activity = open();
        chooseFile(activity);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Storage is allowed, so the chooser goes straight to a picker started for result with
        // request code 102.
        assertEquals(102, picker.requestCode);
        Uri picked = Uri.parse("content://files/1");
        // An OK result with a data URI reaches the page as a one-element array holding that URI.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answers.get(0));
    }

    @Test
    public void deniedStorageAnswersNull() {
        setStorageManager(AppOpsManager.MODE_ERRORED);
        ErrorLogActivity activity = open();
        chooseFile(activity);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // Storage is denied, so the activity opens the all-files access settings screen instead of
        // a picker.
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.intent.getAction());
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // Cancelling settings answers the page exactly once with null and shows the storage toast.
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        assertEquals("请授予相应的存储权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPermissionMissingFromTheManifestIsRefused() {
        // Requesting a permission not declared in the manifest throws before any request is made,
        // and the message names the permission.
        RuntimeException refused = assertThrows(RuntimeException.class,
                () -> XXPermissions.with(open()).permission(List.of("android.permission.CAMERA")).request(null));
        assertEquals("android.permission.CAMERA: Permissions are not registered in the manifest file", refused.getMessage());
    }

    @Test
    public void thePagesNetCheckOpensTheTraceScreen() {
        ErrorLogActivity activity = open();
        // The page's "AndroidObject" JavaScript interface is the activity's PErrorLogActivity.
        PErrorLogActivity page = (PErrorLogActivity) shadowOf((WebView) view(activity, "web_view")).getJavascriptInterface("AndroidObject");
        page.openCheckNet();
        // The TraceActivity start only shows up after the main looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TraceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
