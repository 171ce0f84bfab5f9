/*
 * Keeps a channel login's account id and its map of extra SDK values; the map is stored and
 * returned as given, so changes to it are visible to every holder.
 */
package com.oblelio.fusionsdk.entity;

import java.util.HashMap;

/**
 * 渠道登录成功的账号
 */
public class ApiLoginAccount {
    private final String id;
    private final HashMap<String, String> sdkInfo;

    public ApiLoginAccount(String id, HashMap<String, String> sdkInfo) {
        this.id = id;
        this.sdkInfo = sdkInfo;
    }

    public String getId() {
        return id;
    }

    public HashMap<String, String> getSdkInfo() {
        return sdkInfo;
    }
}
