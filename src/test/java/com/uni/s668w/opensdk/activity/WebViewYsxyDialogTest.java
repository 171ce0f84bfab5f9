/*
 * Robolectric tests of the privacy-agreement dialog that S668UniSdk.showSDKProtocol shows. The
 * first test checks the loaded page and the reported events. It opens the user-agreement and
 * privacy-policy dialogs through the page's JavaScript bridge. It then checks that agreeing runs
 * the callback, closes the dialog and stores is_show as "no", and that a later call runs the
 * callback at once with no dialog shown. The second test checks that a navigation to the agreement
 * site's http page leaves no bridge named AndroidObject, while one to its https page adds it.
 */
package com.uni.s668w.opensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.uni.s668w.opensdk.S668UniSdk;
import com.uni.s668w.opensdk.TestSupport;
import com.uni.s668w.opensdk.presenter.PWebViewYsxyDialog;
import com.uni.s668w.opensdk.utils.CommOpenUtils;
import com.uni.s668w.opensdk.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebViewYsxyDialogTest {
    /**
     * Counts runs of the agree callback. JUnit makes a fresh test instance for each test method,
     * so it starts at 0 in both tests, which the exact counts below rely on.
     */
    private int agreed;

    @Test
    public void agreeingOnThePageStoresItAndTheNextCallAgreesAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        S668UniSdk.getInstance().showSDKProtocol(activity, () -> agreed++);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView webView = dialog.findViewById(CommOpenUtils.getVId(activity, "web_privacy_dia"));
        assertEquals("https://site.example/site/agreementAndPrivacy.html?refer=s668_uni_refer", shadowOf(webView).getLastLoadedUrl());
        assertTrue(TestSupport.has("EventReportUtils", "ac_show_protocol_page"));
        // This is the object the page's script would call. The test calls its methods directly in
        // place of the page.
        PWebViewYsxyDialog page = (PWebViewYsxyDialog) shadowOf(webView).getJavascriptInterface("AndroidObject");

        page.openYhxy();
        // Runs any work the bridge call queued on the main looper, so the new dialog exists before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog yhxy = ShadowDialog.getLatestDialog();
        assertEquals("用户协议", ((TextView) yhxy.findViewById(CommOpenUtils.getVId(activity, "tv_public_title"))).getText().toString());
        assertTrue(TestSupport.has("EventReportUtils", "ac_click_user_protoco_btn"));
        yhxy.dismiss();
        page.openYszc();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("隐私政策", ((TextView) ShadowDialog.getLatestDialog().findViewById(CommOpenUtils.getVId(activity, "tv_public_title"))).getText().toString());
        assertTrue(TestSupport.has("EventReportUtils", "ac_click_privacy_policy_btn"));
        ShadowDialog.getLatestDialog().dismiss();

        page.agreePrivacy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, agreed);
        assertFalse(dialog.isShowing());
        // Agreeing stores is_show as "no". The call below then runs the callback without showing a
        // dialog.
        assertEquals("no", SharedPreferencesUtils.getString(activity, "is_show"));
        assertTrue(TestSupport.has("EventReportUtils", "ac_click_protocol_btn_ok"));

        // No looper idle follows this call. The count is already 2 when it returns, so the
        // callback runs within the call itself.
        S668UniSdk.getInstance().showSDKProtocol(activity, () -> agreed++);
        assertEquals(2, agreed);
        // A newly shown dialog would be the latest and would be showing. The latest here is still
        // the one closed by agreeing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theBridgeIsOpenOnlyToTheAgreementSitesHttpsPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        S668UniSdk.getInstance().showSDKProtocol(activity, () -> agreed++);
        WebView webView = ShadowDialog.getLatestDialog().findViewById(CommOpenUtils.getVId(activity, "web_privacy_dia"));
        // Drives the page's WebViewClient directly, as a navigation would, without loading
        // anything.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://site.example/site/privacypolicy.html");
        // After the http URL of the same host, no bridge is present.
        assertNull(shadowOf(webView).getJavascriptInterface("AndroidObject"));
        // The same path over https attaches the bridge.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://site.example/site/privacypolicy.html");
        assertNotNull(shadowOf(webView).getJavascriptInterface("AndroidObject"));
    }
}
