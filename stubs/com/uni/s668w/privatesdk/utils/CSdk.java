/*
 * Stand-in for the private SDK that S668UniSdk loads by name. The real one ships as an encrypted dex
 * and is a sign-in and billing service, which is not rebuilt here: this one signs in a local guest
 * account kept in ACCOUTS_INFOR, answers every payment as unpaid, and logs the other calls.
 */
package com.uni.s668w.privatesdk.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norbenix.sdkframework.bean.S668PayInfo;
import com.norbenix.sdkframework.bean.S668RoleInfo;
import com.norbenix.sdkframework.bean.S668UserInfor;
import com.norbenix.sdkframework.interf.SDKProtocolCallbackListener;
import com.norbenix.sdkframework.utils.CommStatus;
import com.uni.s668w.opensdk.bean.ConfigParams;
import com.uni.s668w.opensdk.db.DbTableNameUtils;
import com.uni.s668w.opensdk.db.SqleitUserInfor;
import com.uni.s668w.opensdk.interfaces.ISdk;
import com.uni.s668w.opensdk.interfaces.SDKCallbackListener;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class CSdk implements ISdk {
    private static final String TAG = "CSdk";
    private static final CSdk instance = new CSdk();
    private Activity activity;
    private SDKCallbackListener callback;

    public static CSdk getInstance() {
        return instance;
    }

    @Override
    public int initSDK(Activity activity, SDKCallbackListener callback) {
        this.activity = activity;
        this.callback = callback;
        Log.i(TAG, "initSDK");
        callback.initSdkSuccess();
        return 1;
    }

    @Override
    public void login(Activity activity, boolean isAuto) {
        this.activity = activity;
        login(isAuto);
    }

    /**
     * Signs in the last kept account, or a new guest account, with a fresh session token.
     */
    @Override
    public void login(boolean isAuto) {
        SQLiteDatabase db = new SqleitUserInfor(activity, CommStatus.SQL_NAME, null, CommStatus.SQL_VERSION).getWritableDatabase();
        S668UserInfor user = new S668UserInfor();
        Cursor cursor = db.query(DbTableNameUtils.USER_TABLE_NAME, new String[]{DbTableNameUtils.ID, DbTableNameUtils.USER_NAME, DbTableNameUtils.USER_ID},
                null, null, null, null, DbTableNameUtils.ID + " desc", "1");
        ContentValues values = new ContentValues();
        String token = UUID.randomUUID().toString();
        values.put(DbTableNameUtils.USER_SESS_TOKEN, token);
        if (cursor.moveToFirst()) {
            user.setUser_name(cursor.getString(1));
            user.setUser_id(cursor.getString(2));
            db.update(DbTableNameUtils.USER_TABLE_NAME, values, DbTableNameUtils.ID + "=?", new String[]{cursor.getString(0)});
        } else {
            String id = String.valueOf(100000 + new Random().nextInt(900000));
            user.setUser_name("guest" + id);
            user.setUser_id(id);
            values.put(DbTableNameUtils.USER_NAME, user.getUser_name());
            values.put(DbTableNameUtils.USER_ID, id);
            db.insert(DbTableNameUtils.USER_TABLE_NAME, null, values);
        }
        cursor.close();
        db.close();
        user.setSession_token(token);
        Log.i(TAG, "login " + user);
        callback.loginSuccess(user);
    }

    @Override
    public void pay(S668PayInfo info) {
        Log.i(TAG, "pay unpaid " + info);
        callback.payFail();
    }

    @Override
    public void loginOut() {
        Log.i(TAG, "loginOut");
        callback.loginOutSuccess();
    }

    @Override
    public void exit() {
        Log.i(TAG, "exit");
        callback.exitSuccess();
    }

    @Override
    public String sdkVersion() {
        return "stand-in-1.0";
    }

    @Override
    public ConfigParams getSdkConfig() {
        return new ConfigParams();
    }

    @Override
    public void showBindPhone() {
        Log.i(TAG, "showBindPhone");
    }

    @Override
    public int showSDKProtocol(Activity activity, SDKProtocolCallbackListener sdkProtocolCallbackListener) {
        Log.i(TAG, "showSDKProtocol");
        return 0;
    }

    @Override
    public void upAdClick(Map<String, String> s668AdClickInfoMap) {
        Log.i(TAG, "upAdClick " + s668AdClickInfoMap);
    }

    @Override
    public void upAdShow(Map<String, String> s668AdShowInfoMap) {
        Log.i(TAG, "upAdShow " + s668AdShowInfoMap);
    }

    @Override
    public void upRoleInfor(S668RoleInfo s668RoleInfo) {
        Log.i(TAG, "upRoleInfor " + s668RoleInfo);
    }

    @Override
    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    @Override
    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    @Override
    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    @Override
    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    @Override
    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged " + newConfig);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged " + hasFocus);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
