/*
 * Stand-in for the super SDK's server (a game's server, not rebuilt here): it verifies a channel
 * token (any non-empty one) and creates an order whose pay data is built from the PayInfoBean.
 */
package com.brivivia.supersdk.connection;

import android.text.TextUtils;
import android.util.Log;

import com.brivivia.supersdk.common.bean.PayInfoBean;

import org.json.JSONObject;

import java.util.UUID;

public class SuperSdkServer {
    private static final String TAG = "SuperSdkServer";
    private static final String PAY_NOTIFY_URL = "https://supersdk.example/pay/notify";

    public static AbsSdkPlugin.TokenVerifyResponse verifyToken(String userKey, String token) {
        if (TextUtils.isEmpty(token)) {
            return new AbsSdkPlugin.TokenVerifyResponse(false, "token验证失败", null, null);
        }
        return new AbsSdkPlugin.TokenVerifyResponse(true, "ok", userKey, UUID.randomUUID().toString());
    }

    public static AbsSdkPlugin.PayResponse createOrder(PayInfoBean payInfo) {
        Log.i(TAG, "createOrder " + payInfo.getOrderId() + " price " + payInfo.getPrice() + " product " + payInfo.getProductId() + "/" + payInfo.getProductName()
                + " ext " + payInfo.getExt1() + " server " + payInfo.getServerId() + "/" + payInfo.getServerName()
                + " role " + payInfo.getRoleId() + "/" + payInfo.getRoleName() + "/" + payInfo.getRoleLevel());
        try {
            JSONObject payData = new JSONObject();
            payData.put("extParams", payInfo.getExt1());
            payData.put("payNotifyUrl", PAY_NOTIFY_URL);
            payData.put("s668OrderId", payInfo.getOrderId());
            payData.put("productPrice", payInfo.getPrice());
            return new AbsSdkPlugin.PayResponse(true, "ok", payData.toString());
        } catch (Exception e) {
            return new AbsSdkPlugin.PayResponse(false, e.toString(), null);
        }
    }
}
