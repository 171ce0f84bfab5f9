/*
 * Base class for a channel plugin. It tracks the game's activities through the forwarded lifecycle
 * calls, keeping a list of live ones and the last one seen. Token checks and order creation go to
 * SuperSdkServer. Results reach the game's callbacks through the notify methods, which post to the
 * main thread and fetch the matching callback from SdkManager when the post runs, so a callback
 * set before then still receives the result and a missing one is skipped. Subclasses supply the
 * privacy page, login, logout, pay, role report and exit.
 */
package com.brivivia.supersdk.connection;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.widget.Toast;

import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.supersdk.common.bean.UserInfo;
import com.brivivia.supersdk.common.callback.ISdkLoginCallback;
import com.brivivia.supersdk.common.callback.ISdkPayCallback;
import com.brivivia.supersdk.common.callback.ISdkStateChangeCallback;
import com.brivivia.supersdk.common.callback.OnPrivacyListener;
import com.brivivia.supersdk.core.SdkManager;
import com.brivivia.supersdk.util.SdkLogger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 渠道插件的基类：生命周期记录当前界面，登录与支付的结果在主线程回调给游戏
 */
public abstract class AbsSdkPlugin {
    /**
     * SdkManager passes the Application here; showMsg shows its toasts with it.
     */
    private final Context context;
    /**
     * Bound to the main looper, so every post lands on the main thread, whichever thread calls
     * notify.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Activities seen through the lifecycle and not yet destroyed, each held at most once;
     * finishAllActivitys finishes them all.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * The last activity passed to onCreate, onStart, onRestart or onResume; pause, stop and
     * destroy leave it as it is.
     */
    private Activity currentActivity;
    /**
     * False until the wrapped onAgree in ChudianSDK.showPrivacyDialog sets it.
     */
    private boolean hasConfirmPrivacyPolicy;

    public AbsSdkPlugin(Context context) {
        this.context = context;
    }

    public abstract void showPrivacyDialog(Activity activity, OnPrivacyListener listener);

    public abstract void onApplicationCreate(Application application);

    public abstract void login(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void pay(Activity activity, PayInfoBean payParams);

    public abstract void setGameRoleInfo(RoleInfoBean roleInfo, boolean isCreateRole);

    public abstract void exit(Activity activity, RoleInfoBean gameInfo);

    /**
     * 向服务器下单，拿到支付参数
     */
    public PayResponse requestPayData(PayInfoBean payInfoBean) {
        // ChudianSDK.pay treats a null result, or one whose isSuccess is false, as a failed order.
        return SuperSdkServer.createOrder(payInfoBean);
    }

    /**
     * Example: A resumes, B resumes, then A resumes again; the list stays [A, B] and A becomes
     * current.
     */
    private void keep(Activity activity) {
        currentActivity = activity;
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void onCreate(Activity activity) {
        keep(activity);
    }

    public void onStart(Activity activity) {
        keep(activity);
    }

    public void onRestart(Activity activity) {
        keep(activity);
    }

    public void onResume(Activity activity) {
        keep(activity);
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    /**
     * Only removes the activity from the list; currentActivity still points at it if it was the
     * last one kept.
     */
    public void onDestroy(Activity activity) {
        activities.remove(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public boolean getHasConfirmPrivacyPolicy() {
        return hasConfirmPrivacyPolicy;
    }

    public void setHasConfirmPrivacyPolicy(boolean confirmed) {
        hasConfirmPrivacyPolicy = confirmed;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Prefixes the uid with the runtime class's simple name, so a subclass named FooPlugin and uid
     * 42 give FooPlugin_42.
     */
    protected String createUniqueKey(String uid) {
        return getClass().getSimpleName() + "_" + uid;
    }

    /**
     * 向服务器验证渠道登录的token
     */
    protected TokenVerifyResponse tokenVerify(Activity activity, String userKey, Hashtable<String, Object> params) {
        // Reads the token from the params entry "token"; a missing entry passes null, and a
        // non-String value throws ClassCastException.
        return SuperSdkServer.verifyToken(userKey, (String) params.get("token"));
    }

    /**
     * Copies id and token as they are; checking isSuccess is left to the caller.
     */
    protected UserInfo createUsdkUserInfo(TokenVerifyResponse resp) {
        return new UserInfo(resp.getUserId(), resp.getToken());
    }

    protected void setCurrentUser(UserInfo userInfo) {
        SdkManager.setCurrentUser(userInfo);
    }

    protected ISdkStateChangeCallback getStateChangeCallback() {
        return SdkManager.getSwitchAccountCallback();
    }

    public void notifyLoginSuccess(final UserInfo userInfo) {
        // On the main thread, shows the float ball on the current activity first, then calls the
        // login callback with an empty Bundle.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SdkManager.showFloatBall(currentActivity);
                ISdkLoginCallback callback = SdkManager.getLoginCallback();
                if (callback != null) {
                    callback.onLoginSuccess(userInfo.getUserId(), userInfo.getToken(), new Bundle());
                }
            }
        });
    }

    public void notifyLoginFailed(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ISdkLoginCallback callback = SdkManager.getLoginCallback();
                if (callback != null) {
                    callback.onLoginFailed(msg);
                }
            }
        });
    }

    public void notifyPaySuccess() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ISdkPayCallback callback = SdkManager.getPayCallback();
                if (callback != null) {
                    callback.onPaySuccess();
                }
            }
        });
    }

    /**
     * As in the other notify methods, the message is captured now, but the callback is looked up
     * when the post runs.
     */
    public void notifyPayFailed(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ISdkPayCallback callback = SdkManager.getPayCallback();
                if (callback != null) {
                    callback.onPayFailed(msg);
                }
            }
        });
    }

    public void notifyPayCancel() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ISdkPayCallback callback = SdkManager.getPayCallback();
                if (callback != null) {
                    callback.onPayCancel();
                }
            }
        });
    }

    protected void showMsg(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void debug(String msg) {
        SdkLogger.print(msg);
    }

    protected void finishAllActivitys() {
        // Iterates a copy, so the loop is not disturbed if finishing an activity leads to
        // onDestroy removing it from the list; the list is then cleared in any case.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    protected void killProcess() {
        // Ends the app's own process, found by Process.myPid.
        Process.killProcess(Process.myPid());
    }

    /**
     * 服务器验证token的结果
     */
    public static class TokenVerifyResponse {
        /**
         * Set once by the constructor; isSuccess says whether the server accepted the token, and
         * respMsg carries its message.
         */
        private final boolean success;
        private final String respMsg;
        private final String userId;
        private final String token;

        public TokenVerifyResponse(boolean success, String respMsg, String userId, String token) {
            this.success = success;
            this.respMsg = respMsg;
            this.userId = userId;
            this.token = token;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getRespMsg() {
            return respMsg;
        }

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }
    }

    /**
     * 服务器下单的结果
     */
    public static class PayResponse {
        /**
         * serverPayData is copied into the PayInfoBean only when success is true; otherwise
         * message becomes the onPayFailed text.
         */
        private final boolean success;
        private final String message;
        private final String serverPayData;

        public PayResponse(boolean success, String message, String serverPayData) {
            this.success = success;
            this.message = message;
            this.serverPayData = serverPayData;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }

        public String getServerPayData() {
            return serverPayData;
        }
    }
}
