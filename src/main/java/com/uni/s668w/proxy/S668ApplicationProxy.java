package com.uni.s668w.proxy;

import android.app.Application;

/**
 * S668UniSdkApplication的基类
 */
public class S668ApplicationProxy extends Application {
}
