/*
 * Connects the plugin contract of AbsSdkPlugin to the S668UniSdk singleton. login() initialises
 * that SDK on first use, and its callback listener turns login, logout, exit and payment outcomes
 * into the base class's notify calls. A login reported by the SDK is checked with tokenVerify on a
 * worker thread before the user is stored and reported. Role reports update cached server and role
 * fields that pay() and requestPayData then reuse, so payments carry the values from the last role
 * report. Lifecycle calls run the base handling first and then the SDK's.
 */
package com.brivivia.supersdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.supersdk.common.bean.UserInfo;
import com.brivivia.supersdk.common.callback.OnPrivacyListener;
import com.brivivia.supersdk.connection.AbsSdkPlugin;
import com.norbenix.sdkframework.bean.S668PayInfo;
import com.norbenix.sdkframework.bean.S668RoleInfo;
import com.norbenix.sdkframework.bean.S668UserInfor;
import com.norbenix.sdkframework.enumtion.SubmitType;
import com.norbenix.sdkframework.interf.SDKProtocolCallbackListener;
import com.uni.s668w.opensdk.S668UniSdk;
import com.uni.s668w.opensdk.interfaces.SDKCallbackListener;

import java.util.Hashtable;

import org.json.JSONObject;

public class S668SdkPlugin extends AbsSdkPlugin {

    /**
     * Set only by initSdkSuccess; while false, login() starts init and the login itself follows
     * from the init callback.
     */
    private boolean isInited;
    /**
     * Whether a LOGIN_GAME report has gone out since the last verified login; tokenCheck clears
     * it.
     */
    private boolean isEnterGame;

    /**
     * Defaults used by pay and role reports until onEnterGame replaces them; zoneId and zoneName
     * are not reassigned anywhere in this class.
     */
    private String serverId = "1";
    private String roleLevel = "1";
    private String roleId = "";
    private String roleName = "";
    private String serverName = "1";
    private String zoneId = "3";
    private String zoneName = "3区";

    public S668SdkPlugin(Context context) {
        super(context);
    }

    @Override
    public void showPrivacyDialog(Activity activity, final OnPrivacyListener listener) {
        // When the policy was already confirmed, agreement is reported at once without showing the
        // dialog.
        if (getHasConfirmPrivacyPolicy()) {
            if (listener != null) {
                listener.onAgree();
            }
            return;
        }

        S668UniSdk.getInstance().showSDKProtocol(activity, new SDKProtocolCallbackListener() {
            @Override
            public void onAgree() {
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
    }

    /**
     * Verifies on a new thread, so the notify calls below run on that worker thread. The uid goes
     * through createUniqueKey and the token is sent as the "token" parameter; a success stores and
     * reports the user, a failed response shows and reports its message, and a null response or
     * any exception reports a generic failure.
     */
    private void tokenCheck(final String uid, final String token) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String userid = createUniqueKey(uid);
                    Hashtable<String, Object> params = new Hashtable<>();
                    params.put("token", token);
                    TokenVerifyResponse resp = tokenVerify(getCurrentActivity(), userid, params);
                    if (resp != null) {
                        if (resp.isSuccess()) {
                            // A new login enters the game again, so its first role report
                            // is LOGIN_GAME.
                            isEnterGame = false;
                            UserInfo ui = createUsdkUserInfo(resp);
                            setCurrentUser(ui);
                            notifyLoginSuccess(ui);
                        } else {
                            showMsg(resp.getRespMsg());
                            notifyLoginFailed(resp.getRespMsg());
                        }
                    } else {
                        notifyLoginFailed("登录失败.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyLoginFailed("登录失败.");
                }
            }
        }).start();
    }

    /**
     * The one listener passed to initSdk; each SDK outcome maps to a single base-class
     * notification.
     */
    private SDKCallbackListener sdkCallbackListener = new SDKCallbackListener() {
        @Override
        public void initSdkSuccess() {
            debug("initSdkSuccess");
            isInited = true;
            // Init is started only from login(), so success goes straight on to the login it was
            // started for.
            S668UniSdk.getInstance().login(false);
        }

        @Override
        public void initSdkFail() {
            // Login started the init, so it ends in login failure. isInited stays false, so the
            // next login() retries init.
            debug("initSdkFail");
            notifyLoginFailed("登录失败.");
        }

        @Override
        public void loginSuccess(S668UserInfor userInfor) {
            //登录成功
            debug("userInfo = " + userInfor.toString());
            // The SDK's login is reported only after its session token passes tokenCheck.
            tokenCheck(userInfor.getUser_id(), userInfor.getSession_token());
        }

        @Override
        public void loginFail() {
            //登录失败
            notifyLoginFailed("登录失败。");
        }

        @Override
        public void loginOutSuccess() {
            //注销登录成功
            if (getStateChangeCallback() != null) {
                // Notifies only when a state-change callback is registered; the stored current
                // user is not cleared here.
                getStateChangeCallback().onLogout();
            }
        }

        @Override
        public void loginOutFail() {
            //注销登录失败
        }

        @Override
        public void exitSuccess() {
            // The SDK's exit confirmation closes every activity and ends the process; cancel and
            // fail leave the game running.
            finishAllActivitys();
            killProcess();
        }

        @Override
        public void exitCancel() {

        }

        @Override
        public void exitFail() {
        }


        @Override
        public void paySuccess() {
            notifyPaySuccess();
        }

        @Override
        public void payFail() {
            notifyPayFailed("支付失败！");
        }

        @Override
        public void payCancel() {
            notifyPayCancel();
        }
    };


    @Override
    public void onApplicationCreate(Application application) {
    }

    // 登录
    @Override
    public void login(Activity activity) {
        // Before init succeeds the login is deferred to initSdkSuccess, which makes the same
        // login(false) call.
        if (!isInited) {
            S668UniSdk.getInstance().initSdk(activity, sdkCallbackListener);
        } else {
            S668UniSdk.getInstance().login(false);
        }

    }

    // 注销
    @Override
    public void logout(Activity activity) {
        // onLogout fires from loginOutSuccess, once the SDK has logged out.
        S668UniSdk.getInstance().loginOut();
    }

    @Override
    public PayResponse requestPayData(PayInfoBean payInfoBean) {
        // Overwrites the order's server name, role name and role id with the cached values before
        // the base request.
        payInfoBean.setServerName(serverName);
        payInfoBean.setRoleName(roleName);
        payInfoBean.setRoleId(roleId);
        return super.requestPayData(payInfoBean);
    }

    // 支付
    @Override
    public void pay(Activity activity, PayInfoBean payParams) {
        // serverPayData must be a JSON object with extParams, payNotifyUrl, s668OrderId and
        // productPrice; an empty value fails at once, and bad JSON or a missing key throws into
        // the catch, which also reports failure.
        String serverPayData = payParams.getServerPayData();
        if (TextUtils.isEmpty(serverPayData)) {
            notifyPayFailed("支付失败.");
            return;
        }
        try {

            JSONObject job = new JSONObject(serverPayData);
            String extParams = job.getString("extParams");
            String payNotifyUrl = job.getString("payNotifyUrl");
            String orderId = job.getString("s668OrderId");
            double productPrice = job.getDouble("productPrice");

            S668PayInfo s668PayInfo = new S668PayInfo();
            s668PayInfo.setProductId(payParams.getProductId());
            s668PayInfo.setProductName(payParams.getProductName());
            // The SDK takes the price as a float, so the double is narrowed.
            s668PayInfo.setProductPrice((float) productPrice);
            s668PayInfo.setS668OrderId(orderId);
            s668PayInfo.setPayNotifyUrl(payNotifyUrl);
            // Role, server and zone fields come from the cache, not from payParams.
            s668PayInfo.setRoleName(roleName);
            s668PayInfo.setRoleId(roleId);
            s668PayInfo.setRoleLeve(roleLevel);
            s668PayInfo.setServerId(serverId);
            s668PayInfo.setServerName(serverName);
            s668PayInfo.setZoneId(zoneId);
            s668PayInfo.setZoneName(zoneName);
            s668PayInfo.setExtParams(extParams);

            S668UniSdk.getInstance().pay(s668PayInfo);

        } catch (Exception e) {
            e.printStackTrace();
            notifyPayFailed("支付失败.");
        }
    }

    // 上报角色信息
    @Override
    public void setGameRoleInfo(RoleInfoBean roleInfo, boolean isCreateRole) {
        // Creation maps to CREATE_ROLE. The first other report after login maps to LOGIN_GAME and
        // later ones to UPLEVEL_ROLE. Creation does not set the flag, so a report right after role
        // creation goes out as LOGIN_GAME.
        if (isCreateRole) {
            onEnterGame(roleInfo, SubmitType.CREATE_ROLE);
        } else if (!isEnterGame) {
            onEnterGame(roleInfo, SubmitType.LOGIN_GAME);   // 角色进入游戏
            isEnterGame = true;
        } else {
            onEnterGame(roleInfo, SubmitType.UPLEVEL_ROLE); // 角色升级
        }
    }

    // 游戏角色信息上报
    public void onEnterGame(RoleInfoBean gameInfo, SubmitType type) {
        // Updates the cached role and server fields, then sends one full role report of the given
        // type. An exception from either getter keeps the previous serverId or roleLevel; a null
        // value is stored as returned.
        try {
            serverId = gameInfo.getServerId();
        } catch (Exception ignore) {

        }

        try {
            roleLevel = gameInfo.getRoleLevel();
        } catch (Exception ignore) {

        }

        // An empty role id keeps the previous one.
        roleId = TextUtils.isEmpty(gameInfo.getRoleId()) ? roleId : gameInfo.getRoleId();
        // roleName falls back to the previous name, then to roleId; e.g. no name in gameInfo, none
        // cached and roleId "42" reports "42".
        roleName = TextUtils.isEmpty(gameInfo.getRoleName()) ?
                (TextUtils.isEmpty(roleName) ? roleId : roleName) : gameInfo.getRoleName();
        // serverName falls back to the previous name, then to serverId as text.
        serverName = TextUtils.isEmpty(gameInfo.getServerName()) ?
                (TextUtils.isEmpty(serverName) ? serverId + "" : serverName) : gameInfo.getServerName();

        S668RoleInfo roleInfo = new S668RoleInfo();
        //玩家拥有的游戏币数量（非人民币）
        roleInfo.setBalance("1");
        roleInfo.setBalanceID("1001");
        //玩家拥有的虚拟币名字
        roleInfo.setBalancename("金币");
        //游戏角色创建时间10位时间戳
        roleInfo.setCreateTime(String.valueOf(System.currentTimeMillis() / 1000));
        //游戏角色所属帮派ID
        roleInfo.setPartyid("2001");
        //游戏中角色帮派名称
        roleInfo.setPartyName("天下会");
        //游戏中角色帮派职位
        roleInfo.setPartyroleName("雄霸天下");
        //游戏角色的战力
        roleInfo.setPower("999999");
        //游戏角色职业ID(可为数字，角色唯一ID编号)
        roleInfo.setProfessionid("3001");
        //游戏角色职业名(可为数字或文字)
        roleInfo.setProfessionName("谋士");
        //游戏角色唯一ID
        roleInfo.setRoleId(roleId);
        //自定义游戏角色等级(可为数字或文字)
        roleInfo.setRoleLevel(roleLevel);
        //游戏中角色名(可为数字或文字)
        roleInfo.setRoleName(roleName);
        //游戏角色老名字
        roleInfo.setRoleOldName(" ");
        //角色数据上报类型
        roleInfo.setSubmitType(type);
        // Upgrade time and role time are also the moment of this report.
        roleInfo.setUplevelTime(String.valueOf(System.currentTimeMillis() / 1000));
        //游戏中角色帮派职位ID
        roleInfo.setPartyroleid("1111");
        //vip等级
        roleInfo.setVipLevel("8");
        //游戏区ID
        roleInfo.setZoneId(zoneId);
        //区服名（可为数字或文字）
        roleInfo.setZoneName(zoneName);
        //服务器ID
        roleInfo.setServerId(serverId);
        //服务器名称
        roleInfo.setServerName(serverName);
        //角色登录时间(s)
        roleInfo.setRoleTime(String.valueOf(System.currentTimeMillis() / 1000));

        //上报角色
        S668UniSdk.getInstance().upRoleInfor(roleInfo);
    }

    // 退出
    @Override
    public void exit(Activity activity, RoleInfoBean gameInfo) {
        // The result arrives through exitSuccess, exitCancel or exitFail on the listener.
        S668UniSdk.getInstance().exit();
    }


    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        // Base handling runs before the SDK's here and in each lifecycle forward below.
        S668UniSdk.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        S668UniSdk.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        S668UniSdk.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        S668UniSdk.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        S668UniSdk.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        S668UniSdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        S668UniSdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        S668UniSdk.getInstance().onNewIntent(activity, intent);
    }
}
