/*
 * Privacy page result; ChudianSDK wraps it to record agreement before passing it on.
 */
package com.brivivia.supersdk.common.callback;

public interface OnPrivacyListener {
    void onAgree();

    void onDisagree();
}
