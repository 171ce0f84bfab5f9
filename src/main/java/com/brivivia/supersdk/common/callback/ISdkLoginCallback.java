/*
 * Login results; AbsSdkPlugin calls these on the main thread, passing an empty extra Bundle.
 */
package com.brivivia.supersdk.common.callback;

import android.os.Bundle;

public interface ISdkLoginCallback {
    void onLoginSuccess(String userId, String token, Bundle extraInfo);

    void onLoginFailed(String msg);
}
