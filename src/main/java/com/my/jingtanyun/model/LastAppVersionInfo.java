/*
 * Read-only version details from the server; every field is a wrapper type, so any of them may be
 * null when absent.
 */
package com.my.jingtanyun.model;

/**
 * 最新版本信息
 */
public class LastAppVersionInfo {
    private Integer code; //versionCode
    private String desc;
    private String url; //安装包地址
    /**
     * Integer, so a null value is not equal to 1, and unboxing it without a null check throws.
     */
    private Integer forceUpdate; //1 强制更新

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public Integer getForceUpdate() {
        return forceUpdate;
    }
}
