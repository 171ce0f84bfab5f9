/*
 * Startup entry point for the SDK host app. Android calls attachBaseContext before onCreate, so
 * logging setup and the hot-fix dex load from the gm668unisdk folder under the files dir happen
 * before anything else. onCreate then parses s668uniconfig.json from assets into the static
 * s668UniConfigBean and starts the crash handler and the BaiDuUtils SDK. If that file cannot be
 * parsed, startup stops with an exception.
 */
package com.uni.s668w.opensdk.app;

import android.content.Context;
import android.util.Log;

import com.norbenix.sdkframework.utils.LogUtil;
import com.uni.s668w.opensdk.bean.S668UniConfigBean;
import com.uni.s668w.opensdk.interfaces.LoadFixListener;
import com.uni.s668w.opensdk.utils.BaiDuUtils;
import com.uni.s668w.opensdk.utils.CrashHandler;
import com.uni.s668w.opensdk.utils.HotFix;
import com.uni.s668w.opensdk.utils.OpenUtils;
import com.uni.s668w.proxy.S668ApplicationProxy;

public class S668UniSdkApplication extends S668ApplicationProxy {
    /**
     * Set to this instance at the start of onCreate, so it is null before then.
     */
    public static S668UniSdkApplication application;

    /**
     * Holds the parsed asset config once onCreate has run. Other classes read it statically;
     * PErrorLogActivity.setUpCrash takes the refer value from it.
     */
    public static S668UniConfigBean s668UniConfigBean;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        s668UniConfigBean = OpenUtils.getConfigForAssets(getApplicationContext(), "s668uniconfig.json");
        // The crash handler and BaiDuUtils are only initialised after a config was loaded, since
        // both run inside this branch.
        if (s668UniConfigBean != null) {
            LogUtil.e("ttt" + s668UniConfigBean.toString());
            CrashHandler.getInstence().init(getApplicationContext());
            BaiDuUtils.getInstance().initBaiDuSdk(getApplicationContext());
        } else {
            Log.e("Application", "请检查配置文件是否正确配置s668uniconfig= " + s668UniConfigBean);
            // Throwing here aborts application startup, so a missing or unparsable config file
            // shows up at launch rather than later.
            throw new IllegalArgumentException("未找到配置文件s668uniconfig.json,请检查配置文件是否正确配置");
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        /**
         * 日志的管理
         */
        LogUtil.checkOpenLog();
        /**
         * 检查设备的UUid
         */
        LogUtil.checkDeviceUUID(base);
        LogUtil.e("热更加载开始");
        // This is the same folder that PErrorLogActivity.deleteHotFile removes, so deleting it
        // leaves nothing here to load on the next start.
        String fixBasePath = getFilesDir().getAbsolutePath() + "/gm668unisdk";
        // The listener only logs success; startup does not wait on it or check for failure.
        HotFix.fixDexFile(this, fixBasePath, new LoadFixListener() {
            @Override
            public void callBack() {
                LogUtil.e("热更初始化成功");
            }
        });
    }
}
