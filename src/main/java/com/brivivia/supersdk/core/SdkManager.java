/*
 * Process-wide static state for the SDK: the one plugin, the callbacks the game registers, the
 * current user, and the float ball with the activity it belongs to. ChudianSDK writes the
 * callbacks, and AbsSdkPlugin reads them when its posted results run. isLoggedIn is just whether a
 * current user is set, and logout clears it.
 */
package com.brivivia.supersdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.brivivia.supersdk.common.bean.UserInfo;
import com.brivivia.supersdk.common.callback.ISdkLoginCallback;
import com.brivivia.supersdk.common.callback.ISdkPayCallback;
import com.brivivia.supersdk.common.callback.ISdkStateChangeCallback;
import com.brivivia.supersdk.connection.AbsSdkPlugin;
import com.brivivia.supersdk.floatball.FloatBallManager;
import com.brivivia.supersdk.plugin.S668SdkPlugin;

/**
 * 超级SDK的共享状态：插件（只创建一次）、游戏设置的回调、当前用户和悬浮球
 */
public class SdkManager {
    private static AbsSdkPlugin plugin;
    private static ISdkLoginCallback loginCallback;
    private static ISdkPayCallback payCallback;
    private static ISdkStateChangeCallback stateChangeCallback;
    private static UserInfo currentUser;
    private static FloatBallManager floatBall;
    private static Activity floatBallActivity;

    /**
     * Synchronized so that concurrent first calls build one plugin. The context is used only on
     * that first call, and onApplicationCreate runs before any caller gets the plugin.
     */
    public static synchronized AbsSdkPlugin getPlugin(Context context) {
        if (plugin == null) {
            Application application = (Application) context.getApplicationContext();
            plugin = new S668SdkPlugin(application);
            plugin.onApplicationCreate(application);
        }
        return plugin;
    }

    public static ISdkLoginCallback getLoginCallback() {
        return loginCallback;
    }

    public static void setLoginCallback(ISdkLoginCallback callback) {
        loginCallback = callback;
    }

    public static ISdkPayCallback getPayCallback() {
        return payCallback;
    }

    public static void setPayCallback(ISdkPayCallback callback) {
        payCallback = callback;
    }

    public static ISdkStateChangeCallback getSwitchAccountCallback() {
        return stateChangeCallback;
    }

    public static void setStateChangeCallback(ISdkStateChangeCallback callback) {
        stateChangeCallback = callback;
    }

    public static UserInfo getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(UserInfo user) {
        currentUser = user;
    }

    public static boolean isLoggedIn() {
        return currentUser != null;
    }

    /**
     * 登录成功后在当前界面显示悬浮球
     */
    public static void showFloatBall(Activity activity) {
        // Reuses the ball while the activity stays the same: two login results on A show one ball
        // twice, and a later one on B hides A's ball and builds one for B.
        if (floatBallActivity != activity) {
            hideFloatBall();
            floatBall = new FloatBallManager(activity);
            floatBallActivity = activity;
        }
        floatBall.show();
    }

    /**
     * 注销：清除当前用户并隐藏悬浮球
     */
    public static void logout() {
        currentUser = null;
        hideFloatBall();
    }

    /**
     * Does nothing when no ball exists; otherwise it also clears the activity, so the next show
     * builds a fresh ball.
     */
    private static void hideFloatBall() {
        if (floatBall != null) {
            floatBall.hide();
            floatBall = null;
            floatBallActivity = null;
        }
    }
}
