/*
 * Payment outcomes; AbsSdkPlugin's notify methods call them on the main thread.
 */
package com.brivivia.supersdk.common.callback;

public interface ISdkPayCallback {
    void onPaySuccess();

    void onPayFailed(String msg);

    void onPayCancel();
}
