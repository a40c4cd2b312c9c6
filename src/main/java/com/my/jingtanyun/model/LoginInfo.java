/*
 * Login response that bundles the token, user profile, latest version info and saved settings; any
 * part may be null if the response leaves it out.
 */
package com.my.jingtanyun.model;

/**
 * 登录返回
 */
public class LoginInfo {
    private String token;
    private UserInfo userInfo;
    private LastAppVersionInfo lastAppVersionInfo;
    private Setting setting;

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public LastAppVersionInfo getLastAppVersionInfo() {
        return lastAppVersionInfo;
    }

    public Setting getSetting() {
        return setting;
    }
}
