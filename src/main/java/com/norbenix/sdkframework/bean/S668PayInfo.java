/*
 * Holds one order's details as a mutable bean. Only product name, price and order id can be read
 * back through getters; the other fields are set and then appear only in toString, which lists all
 * thirteen fields in declaration order.
 */
package com.norbenix.sdkframework.bean;

/**
 * 支付订单信息
 */
public class S668PayInfo {
    private String productId;
    private String productName;
    /**
     * A float, unlike the int price in PayInfoBean, so converting between the two is up to the
     * caller.
     */
    private float productPrice;
    private String s668OrderId;
    private String payNotifyUrl;
    private String roleName;
    private String roleId;
    private String roleLeve;
    private String serverId;
    private String serverName;
    private String zoneId;
    private String zoneName;
    private String extParams;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public float getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(float productPrice) {
        this.productPrice = productPrice;
    }

    public String getS668OrderId() {
        return s668OrderId;
    }

    public void setS668OrderId(String s668OrderId) {
        this.s668OrderId = s668OrderId;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLeve(String roleLeve) {
        this.roleLeve = roleLeve;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setExtParams(String extParams) {
        this.extParams = extParams;
    }

    /**
     * Strings are single-quoted, and unset ones print as 'null'. The price is unquoted, so 6.0f
     * shows as productPrice=6.0. A new field must be added here by hand to appear.
     */
    @Override
    public String toString() {
        return "S668PayInfo{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productPrice=" + productPrice +
                ", s668OrderId='" + s668OrderId + '\'' +
                ", payNotifyUrl='" + payNotifyUrl + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleLeve='" + roleLeve + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", zoneId='" + zoneId + '\'' +
                ", zoneName='" + zoneName + '\'' +
                ", extParams='" + extParams + '\'' +
                '}';
    }
}
