/*
 * Collects a role report as a mutable bean of twenty-two text fields plus a SubmitType. It has
 * setters only, so within this class its values are read back solely through toString, which lists
 * every field in declaration order. Setters store values as given, with no checks or defaults, so
 * any field left unset stays null.
 */
package com.norbenix.sdkframework.bean;

import com.norbenix.sdkframework.enumtion.SubmitType;

/**
 * 上报的游戏角色信息
 */
public class S668RoleInfo {
    private String balance;
    private String balanceID;
    private String balancename;
    private String createTime;
    private String partyid;
    private String partyName;
    private String partyroleName;
    private String power;
    private String professionid;
    private String professionName;
    private String roleId;
    /**
     * Levels, power and times are all held as text, so their format is whatever the caller sets.
     */
    private String roleLevel;
    private String roleName;
    private String roleOldName;
    private String uplevelTime;
    /**
     * Declared, and therefore printed, after uplevelTime rather than next to partyroleName.
     */
    private String partyroleid;
    private String vipLevel;
    private String zoneId;
    private String zoneName;
    private String serverId;
    private String serverName;
    private String roleTime;
    /**
     * The only field that is not text; toString prints it unquoted through the enum's own
     * toString, or as null when unset.
     */
    private SubmitType submitType;

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBalanceID(String balanceID) {
        this.balanceID = balanceID;
    }

    public void setBalancename(String balancename) {
        this.balancename = balancename;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyroleName(String partyroleName) {
        this.partyroleName = partyroleName;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setProfessionid(String professionid) {
        this.professionid = professionid;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleOldName(String roleOldName) {
        this.roleOldName = roleOldName;
    }

    public void setUplevelTime(String uplevelTime) {
        this.uplevelTime = uplevelTime;
    }

    public void setPartyroleid(String partyroleid) {
        this.partyroleid = partyroleid;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleTime(String roleTime) {
        this.roleTime = roleTime;
    }

    public void setSubmitType(SubmitType submitType) {
        this.submitType = submitType;
    }

    @Override
    public String toString() {
        // For a bean with only roleName set to R, the output begins S668RoleInfo{balance='null'
        // and shows roleName='R'; a field added to the class needs its own line here to appear.
        return "S668RoleInfo{" +
                "balance='" + balance + '\'' +
                ", balanceID='" + balanceID + '\'' +
                ", balancename='" + balancename + '\'' +
                ", createTime='" + createTime + '\'' +
                ", partyid='" + partyid + '\'' +
                ", partyName='" + partyName + '\'' +
                ", partyroleName='" + partyroleName + '\'' +
                ", power='" + power + '\'' +
                ", professionid='" + professionid + '\'' +
                ", professionName='" + professionName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleOldName='" + roleOldName + '\'' +
                ", uplevelTime='" + uplevelTime + '\'' +
                ", partyroleid='" + partyroleid + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", zoneId='" + zoneId + '\'' +
                ", zoneName='" + zoneName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleTime='" + roleTime + '\'' +
                ", submitType=" + submitType +
                '}';
    }
}
