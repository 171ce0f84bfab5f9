/*
 * Names the three kinds of role data report a game can send.
 */
package com.norbenix.sdkframework.enumtion;

/**
 * 角色数据上报类型
 */
public enum SubmitType {
    CREATE_ROLE, UPLEVEL_ROLE, LOGIN_GAME
}
