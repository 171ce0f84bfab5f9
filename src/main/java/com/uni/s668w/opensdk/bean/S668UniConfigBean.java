/*
 * Plain holder for the packaging config read from the s668uniconfig.json asset, with every value
 * kept as a String. showPrivacy and showFlaotView start as "0", so they read as off unless a value
 * is set. No field is checked or converted here; callers get back exactly what was stored.
 */
package com.uni.s668w.opensdk.bean;

/**
 * 打包的配置的参数
 */
public class S668UniConfigBean {

    /**
     * 对应渠道ID
     */
    private String channelId;

    /**
     *  游戏ID
     */
    private String gameId;

    /**
     * 是否开启隐私保护协议 0 不开启 1 开启
     */
    private String showPrivacy = "0";

    /**
     * 是否显示浮标
     */
    private String showFlaotView = "0";

    private String spreadName;

    private String spreadAppId;

    private String spreadAppKey;

    private String gameKey;

    /**
     * Sent as the refer form field in crash reports built by PErrorLogActivity.setUpCrash.
     */
    private String refer;

    public String getGameKey() {
        return gameKey;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getShowPrivacy() {
        return showPrivacy;
    }

    public void setShowPrivacy(String showPrivacy) {
        this.showPrivacy = showPrivacy;
    }

    /**
     * The accessor names follow the field spelling showFlaotView, so a JSON key bound through this
     * property would need the same spelling.
     */
    public String getShowFlaotView() {
        return showFlaotView;
    }

    public void setShowFlaotView(String showFlaotView) {
        this.showFlaotView = showFlaotView;
    }

    public String getSpreadName() {
        return spreadName;
    }

    public void setSpreadName(String spreadName) {
        this.spreadName = spreadName;
    }

    public String getSpreadAppId() {
        return spreadAppId;
    }

    public void setSpreadAppId(String spreadAppId) {
        this.spreadAppId = spreadAppId;
    }

    public String getSpreadAppKey() {
        return spreadAppKey;
    }

    public void setSpreadAppKey(String spreadAppKey) {
        this.spreadAppKey = spreadAppKey;
    }

    /**
     * Lists channelId through spreadAppKey; gameKey and refer are not in the output, so the config
     * line logged at startup does not show them.
     */
    @Override
    public String toString() {
        return "S668UniConfigBean{" +
                "channelId='" + channelId + '\'' +
                ", gameId='" + gameId + '\'' +
                ", showPrivacy='" + showPrivacy + '\'' +
                ", showFlaotView='" + showFlaotView + '\'' +
                ", spreadName='" + spreadName + '\'' +
                ", spreadAppId='" + spreadAppId + '\'' +
                ", spreadAppKey='" + spreadAppKey + '\'' +
                '}';
    }
}
