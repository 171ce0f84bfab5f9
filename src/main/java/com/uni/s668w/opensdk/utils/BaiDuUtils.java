package com.uni.s668w.opensdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.norbenix.sdkframework.bean.S668PayInfo;
import com.uni.s668w.opensdk.app.S668UniSdkApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that reports register and purchase events through BaiduAction. Every reporting method
 * does nothing until initBaiDuSdk has reached its end, which isbaiDuSdk records.
 */
public class BaiDuUtils {

    private static BaiDuUtils baiDuUtils;
    private boolean isbaiDuSdk=false;


    public static BaiDuUtils getInstance(){
        if (baiDuUtils == null) {
            synchronized (BaiDuUtils.class) {
                if (baiDuUtils == null) {
                    baiDuUtils = new BaiDuUtils();
                }
            }
        }
        return baiDuUtils;
    }


    /**
     * 初始化 百度SDK
     * @param context
     */
    public void initBaiDuSdk(Context context) {

        // S668UniSdkApplication.s668UniConfigBean must already be loaded. The SDK is only started
        // for the "SPREAD_BD" spread name.
        String spreadName = S668UniSdkApplication.s668UniConfigBean.getSpreadName();
        if(!TextUtils.equals("SPREAD_BD",spreadName)){
            Log.e("string","非百度渠道");
            return;
        }

        String spreadAppId = S668UniSdkApplication.s668UniConfigBean.getSpreadAppId();
        String spreadAppKey = S668UniSdkApplication.s668UniConfigBean.getSpreadAppKey();

        // The literal text "null" counts as missing, the same as an empty value.
        if(TextUtils.isEmpty(spreadAppId)||"null".equals(spreadAppId)){
            Log.e("string","提示：请检查百度app_id是否添加 !");
            return;
        }
        if(TextUtils.isEmpty(spreadAppKey)||"null".equals(spreadAppKey)){
            Log.e("string","提示：百度请检查应用key是否为空! ");
            return;
        }
        // A non-numeric app id is not rejected. For example, "12a" falls back to 0 and init still
        // runs with it.
        int appId = 0;
        try {
            appId = Integer.parseInt(spreadAppId);
        } catch (Exception e) {
            appId = 0;
        }
        BaiduAction.setPrintLog(false);
        BaiduAction.init(context, appId, spreadAppKey);
        BaiduAction.setActivateInterval(context, 7);
        BaiduAction.enableClip(false);
        // This is set only after init, so later calls never reach BaiduAction before it is
        // initialised.
        isbaiDuSdk=true;

        Log.e("string","baidu01= "+spreadAppId);
        // 不输出应用key本身
        Log.e("string","baidu02= ***");

    }

    /**
     * 申请权限回调
     * @param isOk
     */
    public void onRequestPermissionsResult(boolean isOk) {
        if(isbaiDuSdk){
            Log.e("baidu_action","调用onRequestPermissionsResult");
            String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
            // Request code 1024 is passed through as is.
            int[] grantResults;
            if (isOk){
                grantResults = new int[]{PackageManager.PERMISSION_GRANTED};
            }else{
                grantResults = new int[]{PackageManager.PERMISSION_DENIED};
            }
            BaiduAction.onRequestPermissionsResult(1024, permissions, grantResults);
        }


    }

    /**
     * 隐私回调
     */
    public void setPrivacyStatus() {
        if(isbaiDuSdk) {
            Log.e("baidu_action", "调用setPrivacyStatus");
            BaiduAction.setPrivacyStatus(1);
        }
    }


    /**
     * 注册成功上报
     * @param accountId
     */
    public void registerSuccess(String accountId) {
        if(isbaiDuSdk) {

            JSONObject jsonMap = new JSONObject();
            // A JSON failure is swallowed and the event is still sent. accountId + "" turns a null
            // id into the text "null".
            try {
                jsonMap.put("accountId", accountId + "");
            } catch (
                    JSONException localJSONException) {
            }

            BaiduAction.logAction("REGISTER", jsonMap);

            Log.e("string","accountId注册="+accountId);
        }
    }

    /**
     * Logins are never reported, even when the SDK is initialised.
     */
    public void loginSuccess(String accountId) {

        Log.e("string", "百度登录不上报");

    }



    public void paySuccess(String zffs, S668PayInfo s668PayInfo) {
        if(isbaiDuSdk){
            float moneyAmount = s668PayInfo.getProductPrice();


            JSONObject jsonMap = new JSONObject();
            try {
                // Price times 100, e.g. 6.0 becomes 600.0, so purchase_money is in hundredths of
                // the price unit.
                jsonMap.put("purchase_money", moneyAmount * 100);
                jsonMap.put("game_sn", s668PayInfo.getS668OrderId());
                jsonMap.put("subject", s668PayInfo.getProductName());
                jsonMap.put("zffs", zffs);
                jsonMap.put("count", 1);
            } catch (Exception localException) {
            }

            BaiduAction.logAction("PURCHASE", jsonMap);

            Log.e("string","bdpayhashMap="+s668PayInfo.toString()+"-----支付方式："+zffs);

        }
    }

}
