/*
 * Runs the whole example flow in one Robolectric test. It starts GameActivity and agrees on the
 * privacy page by calling the page's JavaScript interface directly. It then waits for an SDK login
 * and runs the main-thread tasks that follow. Last, it presses back and checks that the activity
 * is finishing.
 */
package com.s668.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.webkit.WebView;

import com.brivivia.supersdk.core.SdkManager;
import com.uni.s668w.opensdk.TestSupport;
import com.uni.s668w.opensdk.presenter.PWebViewYsxyDialog;
import com.uni.s668w.opensdk.utils.CommOpenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The start: Robolectric hosts the example game. It plays the privacy page's script and the
 * player's back key; the stand-ins' logs are printed beside the game's lines.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        // Sends android.util.Log output, such as SdkLogger's lines, to standard output next to the
        // printed lines.
        ShadowLog.stream = System.out;
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        WebView page = ShadowDialog.getLatestDialog().findViewById(CommOpenUtils.getVId(game, "web_privacy_dia"));
        System.out.println("[page] " + shadowOf(page).getLastLoadedUrl() + ": AndroidObject.agreePrivacy()");
        ((PWebViewYsxyDialog) shadowOf(page).getJavascriptInterface("AndroidObject")).agreePrivacy();
        TestSupport.waitFor(SdkManager::isLoggedIn);
        // Runs the tasks posted to the main looper, such as those from AbsSdkPlugin's notify
        // methods, before the back key is played.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[player] back key");
        game.onBackPressed();
        System.out.println("[host] game finishing: " + game.isFinishing() + ", process ended: " + ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(game.isFinishing());
    }
}
