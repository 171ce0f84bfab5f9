/*
 * Base class for a channel adapter in the fusion SDK. Subclasses implement init, login, logout,
 * pay, exit, role reporting and the float view, then report outcomes by calling the after*
 * methods, which forward to the AdapterListener if one is set. afterInitSDK also records success,
 * which isSdkInitSucc exposes. Activity lifecycle events are passed in through the on* hooks; by
 * default only onCreate does anything, storing the activity for subclasses.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;

import org.json.JSONObject;

/**
 * 融合SDK渠道适配器的基类：渠道实现各个接口，结果通过after*报告给游戏设置的监听
 */
public abstract class BaseAdapter {
    /**
     * Set only by onCreate and null until then; an override of onCreate that skips super leaves it
     * unset.
     */
    protected Activity _appActivity;
    /**
     * Becomes true in afterInitSDK and nothing here resets it.
     */
    private boolean sdkInitSucc = false;
    /**
     * While this is null, every after* call is dropped, so results reported before
     * setAdapterListener are lost.
     */
    private AdapterListener adapterListener;

    /**
     * 游戏接收渠道结果的监听
     */
    public interface AdapterListener {
        void onInitSDK();

        void onLoginSDK(ApiLoginAccount account);

        void onLoginSDKFailed(int code, String msg);

        void onLogoutSDK();

        void onExitSDK();
    }

    /**
     * Replaces any earlier listener; passing null stops delivery.
     */
    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public abstract boolean isCheckPrivacy();

    public abstract void initSDK(Activity activity);

    public abstract void login(Activity activity, String extraParams);

    public abstract void logout(Activity activity);

    public abstract void pay(Activity activity, FsOrderInfo fsOrder, GameRoleInfo gameRoleInfo, JSONObject args);

    public abstract void exit(Activity activity);

    public abstract boolean isShowExitDialog();

    public abstract void submitGameRoleInfo(Activity activity, GameRoleInfo roleInfo);

    public abstract void showFloatView(Activity activity, boolean showFloat);

    public boolean isSdkInitSucc() {
        return sdkInitSucc;
    }

    /**
     * Sets the flag before notifying, so the listener already sees isSdkInitSucc as true.
     */
    public void afterInitSDK() {
        sdkInitSucc = true;
        if (adapterListener != null) {
            adapterListener.onInitSDK();
        }
    }

    public void afterLoginSDK(ApiLoginAccount account) {
        if (adapterListener != null) {
            adapterListener.onLoginSDK(account);
        }
    }

    public void afterLoginSDKFailed(int code, String msg) {
        if (adapterListener != null) {
            adapterListener.onLoginSDKFailed(code, msg);
        }
    }

    public void afterLogoutSDK() {
        if (adapterListener != null) {
            adapterListener.onLogoutSDK();
        }
    }

    public void afterExitSDK() {
        if (adapterListener != null) {
            adapterListener.onExitSDK();
        }
    }

    public void onCreate(Activity activity) {
        _appActivity = activity;
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
