/*
 * Contract for an SDK implementation, covering init, login, bind phone, pay, logout and exit, the
 * protocol dialog, config and version queries, and ad and role statistics uploads. It also
 * declares hooks that mirror the host Activity lifecycle, so the host forwards each of its
 * callbacks together with the Activity. initSDK and showSDKProtocol return an int and report
 * through the listener passed in. Nothing here enforces call order.
 */
package com.uni.s668w.opensdk.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.norbenix.sdkframework.bean.S668PayInfo;
import com.norbenix.sdkframework.bean.S668RoleInfo;
import com.norbenix.sdkframework.interf.SDKProtocolCallbackListener;
import com.uni.s668w.opensdk.bean.ConfigParams;

import java.util.Map;

public interface ISdk {
    /**
     * SDK的初始化方法
     * @param activity
     * @param callback
     * @return
     */
    public int initSDK(Activity activity, SDKCallbackListener callback);

    /**
     * 登录的方法
     * @param activity
     * @param isAuto 代表的是启动是否加载自动登录的逻辑
     */
    public void login(Activity activity, boolean isAuto);


    /**
     * 登录的方法
     * @param isAuto
     */
    public void login( boolean isAuto);

    /**
     * 绑定手机
     */
    public void showBindPhone();



    /**
     * 下面的是activity 对应的生命周期的回调
     *
     * @param activity
     */
    public void onStop(Activity activity);


    /**
     * Like onStop, the lifecycle hooks from here on receive the host activity whose callback
     * fired.
     */
    public void onStart(Activity activity);


    public void onDestroy(Activity activity);

    /** 退出 */
    public void exit();

    public void onResume(Activity activity);


    public void onNewIntent(Activity activity, Intent intent);


    public void onRestart(Activity activity);


    public void onPause(Activity activity);


    /**
     * activity is the host activity whose configuration changed.
     */
    public void onConfigurationChanged(final Activity activity, Configuration newConfig);


    public void onWindowFocusChanged(Activity activity, boolean hasFocus);



    /**
     * Arguments mirror the host activity's own onActivityResult signature, so the host can forward
     * them as received.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);


    /**
     * Arguments mirror the host activity's permission result callback.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);



    /**
     * Unlike login(Activity, boolean), loginOut and exit take no Activity, so an implementation
     * must already hold any context it needs.
     */
    public void loginOut();


    /** 支付的方法 */
    public void pay(S668PayInfo info);

    /** 展示协议  */
    public int showSDKProtocol(Activity activity, SDKProtocolCallbackListener sdkProtocolCallbackListener);


    /** 获取相关的SDk的版本  */
    public String sdkVersion();


    /**
     * 获取相关的SDK参数配置
     * */
    ConfigParams getSdkConfig();

    /***
     * 广告点击统计
     *
     * @param s668AdClickInfoMap 广告点击的参数
     */
    public void upAdClick(Map<String, String> s668AdClickInfoMap);

    /**
     * 广告展示统计
     *
     * @param s668AdShowInfoMap 广告展示的参数
     */
    public void upAdShow(Map<String, String> s668AdShowInfoMap);

    /**
     * 上传相关的角色信息
     * @param s668RoleInfo
     */
    public void upRoleInfor(S668RoleInfo s668RoleInfo);
}
