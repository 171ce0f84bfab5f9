/*
 * Stand-in for ByteDance's attribution service (AppLog): the settings AppLog is initialised with.
 */
package com.bytedance.applog;

/**
 * Here the setters only store values for toString to print, whereas in AppLog these settings
 * configure how the SDK starts.
 */
public class InitConfig {
    final String appId;
    final String channel;
    private int uriConfig;
    private boolean enablePlay;
    private boolean autoTrackEnabled;
    private boolean logEnable;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setAutoTrackEnabled(boolean autoTrackEnabled) {
        this.autoTrackEnabled = autoTrackEnabled;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    @Override
    public String toString() {
        return appId + " " + channel + " uri=" + uriConfig + " play=" + enablePlay + " autoTrack=" + autoTrackEnabled + " log=" + logEnable;
    }
}
