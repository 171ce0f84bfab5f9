/*
 * Checks WebViewDialog, obtained through getIntence(activity, title, url, extra) and shown with
 * showDia. The loaded URL keeps its path and gains channel, package, refer, app name and screen
 * query parameters. The progress bar follows page start and finish. The back button goes back in
 * the WebView's history while there is any and otherwise closes the dialog. The page can close the
 * dialog through its JavaScript object. A dialog whose activity was destroyed is not handed out
 * again.
 */
package com.uni.s668w.opensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.uni.s668w.opensdk.TestSupport;
import com.uni.s668w.opensdk.presenter.PWebViewDialog;
import com.uni.s668w.opensdk.utils.CommOpenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebViewDialogTest {

    @Test
    public void loadsWithDeviceParamsShowsProgressAndGoesBackThenCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewDialog.getIntence(activity, "标题", "http://site.example/page.html", "").showDia();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView webView = dialog.findViewById(CommOpenUtils.getVId(activity, "web_view"));
        // The query values come from the app's config and the device: screenSize is written as
        // width*height and screenDpi as a whole number.
        Uri url = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals("/page.html", url.getPath());
        assertEquals("1001", url.getQueryParameter("channelByFile"));
        assertEquals("com.dravenia.suqu.s668", url.getQueryParameter("packageName"));
        assertEquals("s668_uni_refer", url.getQueryParameter("refer"));
        assertEquals("S668 Uni SDK", url.getQueryParameter("gameAppName"));
        assertTrue(url.getQueryParameter("screenSize").matches("\\d+\\*\\d+"));
        assertTrue(url.getQueryParameter("screenDpi").matches("\\d+"));

        View progress = dialog.findViewById(CommOpenUtils.getVId(activity, "web_progressBar"));
        // The WebViewClient that the dialog installed shows the bar on page start and hides it as
        // INVISIBLE, not GONE, on finish.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://site.example/page.html", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://site.example/page.html");
        assertEquals(View.INVISIBLE, progress.getVisibility());

        View back = dialog.findViewById(CommOpenUtils.getVId(activity, "iv_public_back"));
        // With history present, one tap calls goBack once and leaves the dialog open. Without
        // history, the same tap dismisses it.
        shadowOf(webView).setCanGoBack(true);
        back.performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(dialog.isShowing());
        shadowOf(webView).setCanGoBack(false);
        back.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void thePagesCloseCallClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewDialog.getIntence(activity, "", "http://site.example/page.html", "").showDia();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView webView = dialog.findViewById(CommOpenUtils.getVId(activity, "web_view"));
        ((PWebViewDialog) shadowOf(webView).getJavascriptInterface("AndroidObject")).closeDialog();
        // The close call does not dismiss at once: the dialog stays up until the main looper runs
        // its queued work.
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFinishedActivitysDialogIsNotHandedOut() throws Exception {
        // Clearing the static dialog makes the first getIntence call build one bound to the first
        // activity.
        TestSupport.resetStatic(WebViewDialog.class, "webViewDialog");
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        WebViewDialog.getIntence(first.get(), "", "http://site.example/page.html", "").showDia();
        first.destroy();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // After the first activity is destroyed, getIntence must return a dialog bound to the
        // second activity, not the cached one.
        WebViewDialog dialog = WebViewDialog.getIntence(second, "", "http://site.example/page.html", "");
        assertSame(second, dialog.getActivity());
        dialog.closDia();
    }
}
