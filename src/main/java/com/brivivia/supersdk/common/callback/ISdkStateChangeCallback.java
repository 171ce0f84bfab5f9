/*
 * Account switch and logout notices; SdkManager stores the callback for plugins to fetch.
 */
package com.brivivia.supersdk.common.callback;

public interface ISdkStateChangeCallback {
    void onSwitchAccount(String uid, String token);

    void onLogout();
}
