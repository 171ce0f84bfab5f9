/*
 * Holds constants and mutable static settings shared across the SDK framework: the database name
 * and version, two app package names, a log switch key, the heartbeat period in seconds and UI
 * state flags that any caller can read or change.
 */
package com.norbenix.sdkframework.utils;

public class CommStatus {

    static final public String SQL_NAME = "s668uniuser.db";
    static final public int SQL_VERSION = 2;
    static final public String PASSWORD_KEY = "password";
    public static final String WX_PACKAGE = "com.tencent.mm";
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    public static final String LOG_FILE_OPEN = "s668LogOpen";

    public static int HEART_TIME = 300;//默认5分钟秒为单位 发送一次心跳
    public static String USER_DEAL_URL = "";//用户协议地址

    public static boolean IS_SHOW_REAL_NAME_YZ = false;//是否展示了实名制验证

    public static boolean IS_REFRASH_FLOAT_LEFT = false;//是否刷新左边浮标
    public static boolean IS_REFRASH_FLOAT_RIGHT = false;//是否刷新右边浮标

    //是否是第一次显示浮标礼包入口
    public static int IS_FIRST_SHOW_FLOAT_LIBAO = 0;//0第一次显示 1不是第一次显示

    /**
     * Only 0, 1 and 2 have a meaning; nothing here stops other values.
     */
    public static int SHOW_LOGIN_TYPE = 0;//0显示注册登录界面，1显示登录界面，2 显示注册界面


}
