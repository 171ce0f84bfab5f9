/*
 * Static entry points for the game; all but setStateChangeCallback fetch the single plugin from
 * SdkManager.getPlugin and forward the call. Login and pay store their callback in SdkManager
 * before the plugin is called, because the plugin's notify methods look the callback up there when
 * they run. Each kind of callback has one slot, so a new call replaces the earlier callback.
 */
package com.brivivia.supersdk.common.model;

import android.app.Activity;
import android.content.Intent;

import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.supersdk.common.callback.ISdkLoginCallback;
import com.brivivia.supersdk.common.callback.ISdkPayCallback;
import com.brivivia.supersdk.common.callback.ISdkStateChangeCallback;
import com.brivivia.supersdk.common.callback.OnPrivacyListener;
import com.brivivia.supersdk.connection.AbsSdkPlugin;
import com.brivivia.supersdk.core.SdkManager;

/**
 * 超级SDK给游戏的入口，每个调用交给SdkManager持有的插件
 */
public class ChudianSDK {

    /**
     * Wraps the game's listener so the plugin's agreement flag is set before the game's onAgree
     * runs; disagreeing leaves the flag unchanged.
     */
    public static void showPrivacyDialog(Activity activity, final OnPrivacyListener listener) {
        final AbsSdkPlugin plugin = SdkManager.getPlugin(activity);
        plugin.showPrivacyDialog(activity, new OnPrivacyListener() {
            @Override
            public void onAgree() {
                plugin.setHasConfirmPrivacyPolicy(true);
                listener.onAgree();
            }

            @Override
            public void onDisagree() {
                listener.onDisagree();
            }
        });
    }

    public static void setStateChangeCallback(ISdkStateChangeCallback callback) {
        SdkManager.setStateChangeCallback(callback);
    }

    public static void login(Activity activity, ISdkLoginCallback callback) {
        SdkManager.setLoginCallback(callback);
        SdkManager.getPlugin(activity).login(activity);
    }

    public static void logout(Activity activity) {
        // Clears the SDK's current user and float ball first, so isLoggedIn is already false while
        // the plugin logs out.
        SdkManager.logout();
        SdkManager.getPlugin(activity).logout(activity);
    }

    /**
     * 先向服务器下单，把服务器的支付参数放进payInfo，再交给插件支付
     */
    public static void pay(Activity activity, PayInfoBean payInfo, ISdkPayCallback callback) {
        // Stored first because the failure path below also reports through this callback. Example:
        // a response with success false and message m leads to onPayFailed(m) on the main thread,
        // and plugin.pay is never reached; a null response gets a fixed message instead.
        SdkManager.setPayCallback(callback);
        AbsSdkPlugin plugin = SdkManager.getPlugin(activity);
        AbsSdkPlugin.PayResponse response = plugin.requestPayData(payInfo);
        if (response == null || !response.isSuccess()) {
            plugin.notifyPayFailed(response == null ? "下单失败" : response.getMessage());
            return;
        }
        payInfo.setServerPayData(response.getServerPayData());
        plugin.pay(activity, payInfo);
    }

    /**
     * Passing null works only after an earlier call with an Activity has created the plugin;
     * otherwise getPlugin calls getApplicationContext on null and throws.
     */
    public static void setRoleInfo(RoleInfoBean roleInfo, boolean isCreateRole) {
        // 无Activity的调用：插件已在游戏第一次带Activity调用时创建
        SdkManager.getPlugin(null).setGameRoleInfo(roleInfo, isCreateRole);
    }

    public static void exit(Activity activity, RoleInfoBean roleInfo) {
        SdkManager.getPlugin(activity).exit(activity, roleInfo);
    }

    /**
     * In the base plugin, create, start, restart and resume mark the activity as current, destroy
     * drops it from the list, and the other forwarded events do nothing.
     */
    public static void onActivityCreate(Activity activity) {
        SdkManager.getPlugin(activity).onCreate(activity);
    }

    public static void onActivityStart(Activity activity) {
        SdkManager.getPlugin(activity).onStart(activity);
    }

    public static void onActivityRestart(Activity activity) {
        SdkManager.getPlugin(activity).onRestart(activity);
    }

    public static void onActivityResume(Activity activity) {
        SdkManager.getPlugin(activity).onResume(activity);
    }

    public static void onActivityPause(Activity activity) {
        SdkManager.getPlugin(activity).onPause(activity);
    }

    public static void onActivityStop(Activity activity) {
        SdkManager.getPlugin(activity).onStop(activity);
    }

    public static void onActivityDestroy(Activity activity) {
        SdkManager.getPlugin(activity).onDestroy(activity);
    }

    public static void onActivityNewIntent(Activity activity, Intent intent) {
        SdkManager.getPlugin(activity).onNewIntent(activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkManager.getPlugin(activity).onActivityResult(activity, requestCode, resultCode, data);
    }
}
