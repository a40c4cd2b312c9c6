/*
 * Settings bundle from the login response: a list of DeviceDemarcateParam, the type that
 * TB_DEVICE_DEMARCATE_PARAM stores, plus other parameters and display settings, all read-only
 * here.
 */
package com.my.jingtanyun.model;

import java.util.List;

/**
 * 账号下保存的设置项
 */
public class Setting {
    private List<DeviceDemarcateParam> deviceDemarcateParam;
    private OtherParam otherParam;
    private DisplaySetting displaySetting;

    public List<DeviceDemarcateParam> getDeviceDemarcateParam() {
        return deviceDemarcateParam;
    }

    public OtherParam getOtherParam() {
        return otherParam;
    }

    public DisplaySetting getDisplaySetting() {
        return displaySetting;
    }
}
