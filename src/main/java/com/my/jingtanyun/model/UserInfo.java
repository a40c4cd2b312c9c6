/*
 * Read-only profile from the login response with name, avatar, company and mobile, any of which
 * may be null.
 */
package com.my.jingtanyun.model;

/**
 * 用户信息
 */
public class UserInfo {
    private String name;
    private String avatar;
    private String company;
    private String mobile;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCompany() {
        return company;
    }

    public String getMobile() {
        return mobile;
    }
}
