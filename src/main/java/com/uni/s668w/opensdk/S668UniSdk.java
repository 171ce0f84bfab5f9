/*
 * Acts as a single shared entry point that forwards game calls (login, payment, role updates, ad
 * statistics and Activity lifecycle events) to an ISdk implementation that it finds at runtime by
 * reflection from a fixed class name. Each call looks the implementation up again through getIsdk,
 * which invokes that class's static getInstance, and the call does nothing when the lookup yields
 * null. initSdk has to run first, because it sets the isInit flag that most forwarding methods
 * check before they do anything. When the implementation is missing, or its init does not return
 * 1, initSdk opens ErrorLogActivity as a fresh task. showSDKProtocol is independent of init and
 * decides, from a stored preference and the application config, whether to show the privacy dialog
 * or agree straight away.
 */
package com.uni.s668w.opensdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.norbenix.sdkframework.bean.S668PayInfo;
import com.norbenix.sdkframework.bean.S668RoleInfo;
import com.norbenix.sdkframework.interf.SDKProtocolCallbackListener;
import com.norbenix.sdkframework.utils.LogUtil;
import com.uni.s668w.opensdk.activity.ErrorLogActivity;
import com.uni.s668w.opensdk.activity.WebViewYsxyDialog;
import com.uni.s668w.opensdk.app.S668UniSdkApplication;
import com.uni.s668w.opensdk.bean.ConfigParams;
import com.uni.s668w.opensdk.interfaces.ISdk;
import com.uni.s668w.opensdk.interfaces.SDKCallbackListener;
import com.uni.s668w.opensdk.utils.SharedPreferencesUtils;

import java.lang.reflect.Method;
import java.util.Map;

public class S668UniSdk {
    /**
     * Lazily created shared instance, handed out only through getInstance.
     */
    private static S668UniSdk game668Sdk;
    /**
     * The implementation class this facade loads. It must declare a static no-argument getInstance
     * whose result is an ISdk, or getIsdk returns null and every forwarded call becomes a no-op.
     */
    private final String className = "com.uni.s668w.privatesdk.utils.CSdk";
    /**
     * Set by initSdk on entry, before its outcome is known. Most methods below log an error and
     * return early while it is false.
     */
    private boolean isInit =false;
    private boolean isShowSwich =true;
    private S668UniSdk() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test keeps two threads that both saw null from each creating an instance.
     */
    public static S668UniSdk getInstance() {
        if (game668Sdk == null) {
            synchronized (S668UniSdk.class) {
                if (game668Sdk == null) {
                    game668Sdk = new S668UniSdk();
                }
            }
        }
        return game668Sdk;
    }

    public boolean isShowSwich() {
        return isShowSwich;
    }

    public void setShowSwich(boolean showSwich) {
        isShowSwich = showSwich;
    }

    /**
     * Resolves the implementation on every call through Class.forName and the static getInstance,
     * invoked with a null receiver. setAccessible lets a non-public getInstance be called. Any
     * exception, such as a missing class, a missing method or a failed cast, is logged and turned
     * into a null return.
     */
    private ISdk getIsdk() {
        ISdk iSdk = null;
        try {
            Class<?> mCSdk = Class.forName(className);
            Method method = mCSdk.getDeclaredMethod("getInstance");
            method.setAccessible(true);
            iSdk = (ISdk) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("initSdk: " + e);
        }

        return iSdk;
    }

    public void showSDKProtocol(Activity activity, SDKProtocolCallbackListener sdkProtocolCallbackListener) {
        String is_show = SharedPreferencesUtils.getString(activity, "is_show");
        String showPrivacy = S668UniSdkApplication.s668UniConfigBean.getShowPrivacy();
        // TextUtils.equals tolerates nulls. Example: is_show unset and showPrivacy "0" shows the
        // dialog. showPrivacy "1", or null, calls onAgree at once. A stored is_show of "no" always
        // skips the dialog.
        if (TextUtils.equals(is_show, "no") || !TextUtils.equals(showPrivacy, "0")) {
            sdkProtocolCallbackListener.onAgree();
        } else {
            WebViewYsxyDialog.getIntence(activity, sdkProtocolCallbackListener).showDia();
        }
    }

    public void initSdk(final Activity paramActivity, SDKCallbackListener paramSDKCallbackListener) {
        // Set before the lookup, so later calls pass the init check even when this method ends on
        // the error screen.
        isInit=true;
        int code = -1;
        ISdk iSdk = getIsdk();
        LogUtil.e("initSdk: " + iSdk);
        if (iSdk != null) {
            code = iSdk.initSDK(paramActivity, paramSDKCallbackListener);
            // Only a result of 1 counts as success. For example, 0 or -1 opens the error screen.
            if (code != 1) {
                Intent intent = new Intent();
                // CLEAR_TASK only takes effect together with NEW_TASK, and it removes the
                // activities already in the task, so the error screen is left as the only one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                String name = ErrorLogActivity.class.getName();
                // Targets ErrorLogActivity inside the host app's own package, so the host must
                // include that activity.
                intent.setClassName(paramActivity.getPackageName(), name);
                paramActivity.startActivity(intent);
            }
        } else {
            // Same error screen as a failed init, used here when the implementation class cannot
            // be loaded at all.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            String name = ErrorLogActivity.class.getName();
            intent.setClassName(paramActivity.getPackageName(), name);
            paramActivity.startActivity(intent);
        }

    }

    public void login(final Activity paramActivity, boolean autoLogin) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk iSdk = getIsdk();
        LogUtil.e("login: " + iSdk);
        if (iSdk != null) {
            iSdk.login(paramActivity, autoLogin);
        }
    }

    /**
     * Variant without an Activity, forwarded to the implementation's single-argument login.
     */
    public void login(boolean autoLogin) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk iSdk = getIsdk();
        LogUtil.e("login: " + iSdk);
        if (iSdk != null) {
            iSdk.login(autoLogin);
        }
    }
    //更新游戏中的角色相关数据信息
    public void upRoleInfor( S668RoleInfo s668RoleInfo) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk iSdk = getIsdk();
        LogUtil.e("upRoleInfor: " + iSdk);
        if (iSdk != null) {
            iSdk.upRoleInfor( s668RoleInfo);
        }
    }
    //显示绑定手机号
    public void showBindPhone() {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk iSdk = getIsdk();
        LogUtil.e("upRoleInfor: " + iSdk);
        if (iSdk != null) {
            iSdk.showBindPhone();
        }
    }
    //开始支付
    public void pay( final S668PayInfo s668PayInfo) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk iSdk = getIsdk();
        LogUtil.e("pay: " + iSdk);
        if (iSdk != null) {
            iSdk.pay( s668PayInfo);
        }
    }
    //注销登录
    public void loginOut() {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk iSdk = getIsdk();
        LogUtil.e("loginOut: " + iSdk);
        if (iSdk != null) {
            iSdk.loginOut();
        }
    }
    //退出游戏
    public void exit() {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk iSdk = getIsdk();
        LogUtil.e("exit: " + iSdk);
        if (iSdk != null) {
            iSdk.exit();
        }
    }

    /**
     * Returns "-1" both before initSdk and when no implementation is found; otherwise it returns
     * whatever the implementation reports.
     */
    public String sdkVersion() {
        String code = "-1";
        if (!isInit){
            LogUtil.e("请先初始化");
            return code;
        }
        ISdk iSdk = getIsdk();
        LogUtil.e("exit: " + iSdk);
        if (iSdk != null) {
            code = iSdk.sdkVersion();
        }
        return code;
    }

    /**
     * Skips the init check, so it can be called before initSdk. It returns null when the
     * implementation cannot be loaded.
     */
    public ConfigParams getSdkConfig() {
        ISdk iSdk = getIsdk();
        LogUtil.e("getSdkConfig: " + iSdk);
        if (iSdk != null) {
            return iSdk.getSdkConfig();
        }
        return null;
    }

    //广告点击统计
    public void upAdClick(Map<String,String> map) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk iSdk = getIsdk();
        LogUtil.e("upAdClick: " + iSdk);
        if (iSdk != null) {
            iSdk.upAdClick(map);
        }
    }

    //广告展示统计
    public void upAdShow(Map<String,String> map) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk iSdk = getIsdk();
        LogUtil.e("upAdShow: " + iSdk);
        if (iSdk != null) {
            iSdk.upAdShow(map);
        }
    }

    /**
     * The lifecycle methods from here on pass the host Activity's callbacks through unchanged, and
     * most of them are dropped before initSdk.
     */
    public void onResume(Activity activity) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk iSdk = getIsdk();
        LogUtil.e("onResume: " + iSdk);
        if (iSdk != null) {
            iSdk.onResume(activity);
        }
    }

    public void onStart(Activity activity) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk iSdk = getIsdk();
        LogUtil.e("onStart: " + iSdk);
        if (iSdk != null) {
            iSdk.onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk iSdk = getIsdk();
        LogUtil.e("onRestart: " + iSdk);
        if (iSdk != null) {
            iSdk.onRestart(activity);
        }
    }

    public void onPause(Activity activity) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk iSdk = getIsdk();
        LogUtil.e("onPause: " + iSdk);
        if (iSdk != null) {
            iSdk.onPause(activity);
        }
    }
    public void onStop(Activity activity) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk iSdk = getIsdk();
        LogUtil.e("onStop: " + iSdk);
        if (iSdk != null) {
            iSdk.onStop(activity);
        }
    }

    /**
     * Unlike most lifecycle forwards, this one and the next two have no init check, so they reach
     * the implementation even before initSdk.
     */
    public void onDestroy(Activity activity) {
        ISdk iSdk = getIsdk();
        LogUtil.e("onDestroy: " + iSdk);
        if (iSdk != null) {
            iSdk.onDestroy(activity);
        }
    }

    public void onNewIntent(Activity activity, Intent paramIntent) {

        ISdk iSdk = getIsdk();
        LogUtil.e("onNewIntent: " + iSdk);
        if (iSdk != null) {
            iSdk.onNewIntent(activity,paramIntent);
        }
    }

    public void onActivityResult(Activity activity, int paramInt1, int paramInt2, Intent paramIntent) {
        ISdk iSdk = getIsdk();
        LogUtil.e("onActivityResult: " + iSdk);
        if (iSdk != null) {
            iSdk.onActivityResult(activity,paramInt1, paramInt2, paramIntent);
        }
    }
    public void onConfigurationChanged(Activity activity,Configuration newConfig) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk iSdk = getIsdk();
        LogUtil.e("onConfigurationChanged: " + iSdk);
        if (iSdk != null) {
            iSdk.onConfigurationChanged(activity,newConfig);
        }
    }
    /**
     * Request code, permissions and results are passed through unchanged for the implementation to
     * match against its own requests.
     */
    public void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults){
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk iSdk = getIsdk();
        LogUtil.e("onRequestPermissionsResult: " + iSdk);
        if (iSdk != null) {
            iSdk.onRequestPermissionsResult(activity,requestCode, permissions, grantResults);
        }
    }
    public void onWindowFocusChanged(Activity activity,boolean hasFocus) {
        if (!isInit){
            LogUtil.e("请先初始化");
            return;
        }
        ISdk iSdk = getIsdk();
        LogUtil.e("onWindowFocusChanged: " + iSdk);
        if (iSdk != null) {
            iSdk.onWindowFocusChanged(activity,hasFocus);
        }
    }
}
