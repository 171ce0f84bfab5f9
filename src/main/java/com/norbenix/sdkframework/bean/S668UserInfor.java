/*
 * Mutable bean for a logged-in user's name, id and session token, with snake_case accessors.
 */
package com.norbenix.sdkframework.bean;

/**
 * 登录的用户信息
 */
public class S668UserInfor {
    private String user_name;
    private String user_id;
    private String session_token;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSession_token() {
        return session_token;
    }

    public void setSession_token(String session_token) {
        this.session_token = session_token;
    }

    /**
     * Prints all three fields single-quoted, session_token included, with unset ones shown as
     * 'null'.
     */
    @Override
    public String toString() {
        return "S668UserInfor{" +
                "user_name='" + user_name + '\'' +
                ", user_id='" + user_id + '\'' +
                ", session_token='" + session_token + '\'' +
                '}';
    }
}
