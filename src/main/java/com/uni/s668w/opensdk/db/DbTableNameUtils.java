/*
 * String constants for the local accounts table and its columns. PErrorLogActivity.getUerInfor
 * reads this table with select * and takes the USER_NAME and USER_ID columns.
 */
package com.uni.s668w.opensdk.db;

/**
 * 数据库的实体类名的封装
 */
public class DbTableNameUtils {

    /**
     * Used as the table name in the select * query in PErrorLogActivity.getUerInfor.
     */
    public static String USER_TABLE_NAME = "ACCOUTS_INFOR";
    public static String ID = "id";
    public static String USER_NAME = "user_name";
    public static String USER_PASSWORD = "password";
    public static String USER_ID = "user_id";
    public static String GAME_USER_ID = "game_user_id";
    public static String USER_TOKEN = "user_token";
    public static String USER_REALNAME = "realname";
    public static String USER_TELE_NUMBER = "telephone_number";
    public static String USER_SESS_TOKEN = "session_token";
    public static String SET_PASS = "set_password";
}
