/*
 * Wraps the AppLog SDK in one lazily created shared instance. init checks the app id, configures
 * and starts AppLog for an activity, and registers an observer that stores the OAID once AppLog
 * reports it. The other methods report registration, purchase and logout to AppLog or read its
 * identifiers back. getTouTiaoOaid returns an empty string until that observer has fired, so init
 * must run first.
 */
package com.evvorio.toutiao;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;

public class TouTiaoSdkHelper {

    private static TouTiaoSdkHelper touTiaoSdkHelper = null;
    /**
     * Filled only by the OAID observer set in init; read back unchanged by getTouTiaoOaid.
     */
    String toutiaoOaid = "";

    /**
     * The second null check inside the class lock keeps two threads that both saw null from each
     * creating an instance.
     */
    public static TouTiaoSdkHelper getInstance() {
        if (touTiaoSdkHelper == null) {
            synchronized (TouTiaoSdkHelper.class) {
                if (touTiaoSdkHelper == null) {
                    touTiaoSdkHelper = new TouTiaoSdkHelper();
                }
            }
        }

        return touTiaoSdkHelper;
    }

    public void init(Activity activity, String toutiaoAppId, String toutiaoChannelId) {

        // The text "null" is rejected as well as an empty id; returning here also skips the OAID
        // observer, so the stored OAID stays empty.
        if(TextUtils.isEmpty(toutiaoAppId) || "null".equals(toutiaoAppId)){
            Log.e("string","提示：请检查头条app_id是否添加 !");
            return;
        }

        InitConfig config = new InitConfig(toutiaoAppId, toutiaoChannelId);
        config.setUriConfig(0);
        config.setEnablePlay(true);
        // 开启全埋点事件
        config.setAutoTrackEnabled(true);
        // 打开Debug日志
        config.setLogEnable(true);
        AppLog.setEncryptAndCompress(false);
        // 初始化
        AppLog.init(activity.getApplicationContext(), config,activity);
        Log.e("string", "toutiaottchannelId0T= " + toutiaoChannelId);
        Log.e("string", "toutiaoppId03= " + toutiaoAppId);
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(Oaid oaid) {
                toutiaoOaid = oaid.id;//标准oaid数据
                Log.e("string", "oaid-id= " + toutiaoOaid);
            }
        });
    }

    /**
     * 上报账号注册，账号为空时以设备标识作为用户标识
     *
     * @param context
     * @param userId
     * @param hid
     */
    public void registerSuccess(Context context, String userId,String hid) {
        GameReportHelper.onEventRegister("mobile", true);
        // The id is set first and then overwritten with hid when userId is empty or the text
        // "null". The registration event itself is sent before any id is set.
        AppLog.setUserUniqueID(userId);
        if (TextUtils.equals(userId, "null") || TextUtils.isEmpty(userId)) {
            AppLog.setUserUniqueID(hid);
        }
        Log.e("string", "accountId注册=" + userId);
        Log.e("registerSuccess", "accountId注册=" + userId);
    }

    /**
     * Only writes a log line; nothing is sent to AppLog.
     */
    public void loginSuccess(String userId) {
        Log.e("string", "头条登录不上报");
    }

    /**
     * 退出登录
     */
    public void loginOutSuccess() {
        // Passing null clears the unique id that registerSuccess set.
        AppLog.setUserUniqueID(null);
    }

    /**
     * 支付成功上报
     *
     * @param channel
     * @param product
     * @param orderID
     * @param money
     */
    public void paySuccess(String channel, String product, String orderID, float money) {

        // Reports a count of 1 with an empty first argument and the currency "¥". The amount is
        // cast to int, which drops the fraction, so 12.9 is reported as 12.
        GameReportHelper.onEventPurchase("", product, orderID, 1, channel, "¥", true, (int) money);
        Log.e("string", "s668PayInfo=-----支付方式：" + channel + "-----支付金额：" + money);
    }

    /**
     * 获取头条 did
     */
    public String getTouTiaoDid() {
        // Each call asks AppLog directly; nothing is cached here.
        return AppLog.getDid();
    }

    /**
     * 获取头条 ssid
     */
    public String getTouTiaoSSid() {
        return AppLog.getSsid();
    }

    /**
     * 获取头条 iid
     */
    public String getTouTiaoIid() {
        return AppLog.getIid();
    }

    /**
     * 获取头条 oaid
     */
    public String getTouTiaoOaid() {
        return toutiaoOaid;
    }
}
