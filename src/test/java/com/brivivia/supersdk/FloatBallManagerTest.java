/*
 * Robolectric test of the float ball shown after login, driven by synthetic touch events. It
 * checks the ball's tucked start position, and that a tap brings it out and opens a panel whose
 * entry switches account. It also checks that a drag closes the panel, that a release snaps the
 * ball to the nearer screen edge, and that it tucks again after three seconds of main-looper time.
 * Positions are read from the ball's WindowManager.LayoutParams.x, and open panels are counted
 * through the shadow window manager's view list.
 */
package com.brivivia.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.brivivia.supersdk.common.callback.ISdkLoginCallback;
import com.brivivia.supersdk.common.callback.ISdkStateChangeCallback;
import com.brivivia.supersdk.common.model.ChudianSDK;
import com.brivivia.supersdk.core.SdkManager;
import com.uni.s668w.opensdk.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatBallManagerTest {

    /**
     * Builds an event whose down time and event time are the same instant, with no meta state, and
     * dispatches it straight to the view, so the ball's touch handling runs without window input.
     */
    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void afterLoginTheBallTucksOpensItsPanelSnapsToAnEdgeAndSwitchesAccount() throws Exception {
        // Shares the super SDK test's reset so no login or ball from another test is left over.
        ChudianSDKTest.resetSdks();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        ChudianSDK.onActivityCreate(activity);
        ChudianSDK.setStateChangeCallback(new ISdkStateChangeCallback() {
            public void onSwitchAccount(String uid, String token) { results.add("switch " + uid + " " + token); }
            public void onLogout() { results.add("logout"); }
        });
        ChudianSDK.login(activity, new ISdkLoginCallback() {
            public void onLoginSuccess(String userId, String token, Bundle extraInfo) { results.add("login"); }
            public void onLoginFailed(String msg) { results.add("failed"); }
        });
        TestSupport.waitFor(() -> !results.isEmpty());
        ShadowWindowManagerImpl views = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        // Index 0 is the activity's own window; index 1 is the ball added by the login.
        View ball = views.getViews().get(1);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The ball starts tucked at -75; together with the right-edge values below (width − 150
        // snapped, width − 75 tucked), this fits a 150-pixel ball with half of it off screen.
        assertEquals(-75, params.x);

        // a tap brings the ball out and opens the panel
        touch(ball, MotionEvent.ACTION_DOWN, 10, 300);
        // Down and up at the same point count as a tap: the ball comes out to x 0 and its panel is
        // added as a third window.
        touch(ball, MotionEvent.ACTION_UP, 10, 300);
        assertEquals(0, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);
        assertEquals(3, views.getViews().size());
        ViewGroup panel = (ViewGroup) views.getViews().get(2);
        // The panel's second child switches account; its report is results[1] because results[0]
        // is the login.
        panel.getChildAt(1).performClick();
        assertEquals("switch " + SdkManager.getCurrentUser().getUserId() + " " + SdkManager.getCurrentUser().getToken(), results.get(1));

        // a drag closes the panel, the release snaps to the nearer edge, and 3 s later it tucks
        touch(ball, MotionEvent.ACTION_DOWN, 10, 300);
        // Moving near the right edge is a drag, which removes the panel and leaves only the
        // activity's window and the ball.
        touch(ball, MotionEvent.ACTION_MOVE, width - 20, 320);
        assertEquals(2, views.getViews().size());
        // Released at width − 20, nearer the right edge than the left, so x becomes width − 150
        // and the ball sits fully on screen at the right.
        touch(ball, MotionEvent.ACTION_UP, width - 20, 320);
        assertEquals(width - 150, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);
        // The tuck timer starts on release: after 2900 ms of looper time the ball is still
        // snapped, and 100 ms later, at 3000 ms, it moves to width − 75.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(width - 150, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(width - 75, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);
        // Switching account through the panel does not log out.
        assertTrue(SdkManager.isLoggedIn());
    }
}
