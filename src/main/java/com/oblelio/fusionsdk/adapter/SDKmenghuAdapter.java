/*
 * Connects the fusion SDK's adapter calls to ChudianSDK: each call from the game layer becomes a
 * ChudianSDK call, and ChudianSDK's callbacks are reported back through the inherited
 * afterInitSDK, afterLoginSDK, afterLoginSDKFailed, afterLogoutSDK and afterExitSDK. initSDK must
 * run first, since the privacy dialog's agree branch is where ChudianSDK is created and its
 * account callbacks are registered. Role data passed to submitGameRoleInfo is kept and reused by
 * exit. Most lifecycle events are forwarded only when isSdkInitSucc allows.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.supersdk.common.callback.ISdkLoginCallback;
import com.brivivia.supersdk.common.callback.ISdkPayCallback;
import com.brivivia.supersdk.common.callback.ISdkStateChangeCallback;
import com.brivivia.supersdk.common.callback.OnPrivacyListener;
import com.brivivia.supersdk.common.model.ChudianSDK;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class SDKmenghuAdapter extends BaseAdapter {


    /**
     * Last role handed to submitGameRoleInfo; null until then, which makes exit fall back to the
     * default dialog.
     */
    private GameRoleInfo mRoleInfo = null;
    /**
     * True while the privacy dialog awaits an answer; both answers clear it, so initSDK can be
     * tried again after a refusal.
     */
    private boolean isIniting = false;

    public SDKmenghuAdapter() {

    }


    @Override
    public boolean isCheckPrivacy() {
        return false;
    }

    /**
     * 安卓生命周期
     */
    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
    }

    @Override
    public void initSDK(final Activity activity) {
        JyLog.e("-------------SDKmenghuAdapter isIniting = " + isIniting);
        // A call while the dialog is pending does nothing, so no second dialog or second
        // onActivityCreate is triggered.
        if (isIniting) {

        } else {

            isIniting = true;

            //萌虎SDK提供了弹窗功能，所以这里不用自己去弹窗了。
            ChudianSDK.showPrivacyDialog(activity,new OnPrivacyListener(){

                @Override
                public void onAgree() {
                 //默认启动初始化SDK
                    ChudianSDK.onActivityCreate(activity);

                    // Switching account and logging out both reach the game layer as a logout; the
                    // new uid and token from a switch are not passed on.
                    ChudianSDK.setStateChangeCallback(new ISdkStateChangeCallback() {
                        @Override
                        public void onSwitchAccount(String uid, String token) {
                            afterLogoutSDK();
                        }

                        @Override
                        public void onLogout() {
                            afterLogoutSDK();
                        }
                    });



                    isIniting = false;
                    afterInitSDK();

                }

                @Override
                public void onDisagree() {
                    isIniting = false;
                    // Refusing consent is reported as an exit rather than as an init failure.
                    afterExitSDK();
                }
            });

        }
    }


    @Override
    public void login(final Activity activity, String extraParams) {
        ChudianSDK.login(activity, new ISdkLoginCallback() {
            @Override
            public void onLoginSuccess(String userId, String token, Bundle extraInfo) {
                // The uid and token go into the account under the keys "uid" and "token"; the
                // extras bundle from ChudianSDK is dropped.
                HashMap<String,String> sdkInfo = new HashMap<String,String>();
                sdkInfo.put("uid",userId);
                sdkInfo.put("token",token);
                afterLoginSDK(new ApiLoginAccount(userId, sdkInfo));
            }

            @Override
            public void onLoginFailed(String msg) {
                // Every login failure is reported with code -1 and ChudianSDK's message.
                afterLoginSDKFailed(-1, msg);
            }
        });
    }

    @Override
    public void logout(Activity activity) {
        ChudianSDK.logout(activity);
    }

    @Override
    public void pay(final Activity activity, FsOrderInfo fsOrder, GameRoleInfo gameRoleInfo, JSONObject args) {

        PayInfoBean mengHuPayInfo = new PayInfoBean();
        String orderSn = fsOrder.getFsBillNo();
        // The cast applies before the division, and integer division drops the remainder: 1999
        // gives 19, 50 gives 0.
        int pPrice = (int) fsOrder.getPayMoneyLong()/100;
        String pCode = fsOrder.getGoodsId();
        mengHuPayInfo.setPrice(pPrice);
        mengHuPayInfo.setOrderId(orderSn);
        // Numeric server ID and role level become strings by concatenation with an empty string.
        mengHuPayInfo.setServerId(gameRoleInfo.getServerID()+"");
        mengHuPayInfo.setServerName(gameRoleInfo.getServerName());
        mengHuPayInfo.setRoleId(gameRoleInfo.getRoleID());
        mengHuPayInfo.setRoleName(gameRoleInfo.getRoleName());
        mengHuPayInfo.setRoleLevel(gameRoleInfo.getRoleLevel()+"");
        mengHuPayInfo.setProductId(pCode);
        mengHuPayInfo.setProductName(fsOrder.getGoodsName());
        // Every order carries the fixed value "ext"; the bill number set as order ID is what ties
        // the payment to the order.
        mengHuPayInfo.setExt1("ext");
        ChudianSDK.pay(activity, mengHuPayInfo,new ISdkPayCallback() {
            @Override
            public void onPaySuccess() {

            }

            @Override
            public void onPayFailed(String msg) {

            }

            @Override
            public void onPayCancel() {

            }
        });
    }


    @Override
    public void exit(final Activity activity) {
        // With a submitted role, ChudianSDK handles exit and receives the role data; without one,
        // JyUtil's default exit dialog is shown.
        if (mRoleInfo != null){
            RoleInfoBean roleInfo = new RoleInfoBean();
            roleInfo.setRoleId(mRoleInfo.getRoleID());
            roleInfo.setRoleName(mRoleInfo.getRoleName());
            roleInfo.setRoleLevel(mRoleInfo.getRoleLevel()+"");
            roleInfo.setServerId(mRoleInfo.getServerID()+"");
            roleInfo.setRolePower(mRoleInfo.getRolePower());
            roleInfo.setServerName(mRoleInfo.getServerName());
            ChudianSDK.exit(activity, roleInfo);
        }else {
            JyUtil.showDefaultExitDialog(activity);
        }
    }
    /**
     * 是否需要自己实现退出框框 ,返回 true则弹出框框，返回false强制退出
     */
    @Override
    public boolean isShowExitDialog(){
        return true;
    }



    @Override
    public void submitGameRoleInfo(final Activity activity, GameRoleInfo roleInfo) {
        mRoleInfo = roleInfo;


        RoleInfoBean mengHuRoleInfo = new RoleInfoBean();
        mengHuRoleInfo.setRoleId(roleInfo.getRoleID());
        mengHuRoleInfo.setRoleName(roleInfo.getRoleName());
        mengHuRoleInfo.setRoleLevel(roleInfo.getRoleLevel()+"");
        mengHuRoleInfo.setServerId(roleInfo.getServerID()+"");
        mengHuRoleInfo.setRolePower(roleInfo.getRolePower());
        mengHuRoleInfo.setServerName(roleInfo.getServerName());

        // Data type 1 calls setRoleInfo with true, 2 and 3 with false, and any other value sends
        // nothing, though mRoleInfo is still updated above.
        switch (roleInfo.getDataType()){
            case 1:
                ChudianSDK.setRoleInfo(mengHuRoleInfo,true);
                break;
            case 2:
                ChudianSDK.setRoleInfo(mengHuRoleInfo,false);
                break;
            case 3:
                ChudianSDK.setRoleInfo(mengHuRoleInfo,false);
                break;
            default:
                break;
        }
    }




    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        ChudianSDK.onActivityDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        // ChudianSDK is told of restart, start, resume, pause and stop only after isSdkInitSucc
        // reports success; onDestroy, onNewIntent and onActivityResult are forwarded without this
        // check.
        if (isSdkInitSucc()) {
            ChudianSDK.onActivityRestart(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        if (isSdkInitSucc()) {
            ChudianSDK.onActivityStart(activity);
        }
    }

    @Override
    public void onResume(final Activity activity) {
        super.onResume(activity);
        if (isSdkInitSucc()) {

            ChudianSDK.onActivityResume(activity);
        }

    }

    @Override
    public void onPause(final Activity activity) {
        super.onPause(activity);
        if (isSdkInitSucc()) {
            ChudianSDK.onActivityPause(activity);
        }
    }


    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        if (isSdkInitSucc()) {
            ChudianSDK.onActivityStop(activity);
        }
    }



    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This callback receives no activity, so the inherited _appActivity is passed to
        // ChudianSDK.
        ChudianSDK.onActivityNewIntent(_appActivity,intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        ChudianSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showFloatView(Activity activity,boolean showFloat)
    {

    }
}
