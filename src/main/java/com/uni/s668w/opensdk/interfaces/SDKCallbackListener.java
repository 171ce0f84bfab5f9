/*
 * Outcome callbacks for the SDK's init, login, logout, exit and pay flows, each with success and
 * failure variants; only login success carries data, the user info.
 */
package com.uni.s668w.opensdk.interfaces;

import com.norbenix.sdkframework.bean.S668UserInfor;

/**
 * SDK各个操作结果的回调
 */
public interface SDKCallbackListener {
    void initSdkSuccess();

    void initSdkFail();

    void loginSuccess(S668UserInfor userInfor);

    void loginFail();

    void loginOutSuccess();

    void loginOutFail();

    void exitSuccess();

    void exitCancel();

    void exitFail();

    void paySuccess();

    void payFail();

    void payCancel();
}
