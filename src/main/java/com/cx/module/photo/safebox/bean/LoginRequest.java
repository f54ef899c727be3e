/*
 * Carries the fields of a login request and renders them as JSON through fastjson.
 */
package com.cx.module.photo.safebox.bean;

import android.content.Context;

import com.cx.tools.utils.PhoneInfoHelper;

import java.io.Serializable;

public class LoginRequest implements Serializable {
    public String loginType;
    public String access_token;
    public String openId;
    public String app_version;
    public int battery;
    public int net_type;
    public String imei;
    public String imsi;
    public String mac;

    /**
     * Fills only the three device identifiers from PhoneInfoHelper's cached values; login type,
     * token, openId, version, battery and network type stay null or 0 until the caller assigns
     * them.
     */
    public LoginRequest(Context context) {
        this.imei = PhoneInfoHelper.getCachedImei(context);
        this.imsi = PhoneInfoHelper.getCachedImsi(context);
        this.mac = PhoneInfoHelper.getCachedMacAddress(context);
    }

    /**
     * fastjson writes the public fields, leaving out null ones by default, so only fields assigned
     * before this call carry values.
     */
    public String toJson() {
        return com.alibaba.fastjson.JSON.toJSONString(this);
    }
}
