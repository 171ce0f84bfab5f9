/*
 * Mutable bean that a game fills through setters to describe the role being reported. Every field
 * keeps its Java default, 0 or null, until it is set.
 */
package com.oblelio.fusionsdk.entity;

/**
 * 游戏上报的角色，dataType：1 创建角色，2 进入游戏，3 角色升级
 */
public class GameRoleInfo {
    private int serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    private int roleLevel;
    /**
     * Power is kept as text, not as a number.
     */
    private String rolePower;
    /**
     * Meaning follows the class comment: 1 for create role, 2 for enter game, 3 for level up; this
     * class stores any int without checking the range.
     */
    private int dataType;

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRolePower() {
        return rolePower;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
