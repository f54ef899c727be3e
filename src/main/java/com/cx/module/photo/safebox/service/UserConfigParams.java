/*
 * Request parameters for requestUrl: sends openId, the stringMd5 of the given password value as
 * pwdMd5, and autoBackupSwitch from the background_upload_switch preference.
 */
package com.cx.module.photo.safebox.service;

import com.cx.module.photo.safebox.login.PrefsUtil;
import com.cx.module.photo.safebox.net.RequestParams;
import com.cx.module.photo.utils.FileMd5Utils;

import java.util.HashMap;
import java.util.Map;

class UserConfigParams extends RequestParams {
    final BankApiClient api;
    final String openId;
    final String password;

    UserConfigParams(BankApiClient clientApi,String openId, String pwdMd5) {
        this.api=clientApi;
        this.openId = openId;
        this.password = pwdMd5;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String,String> params=new HashMap();
        params.put("openId",openId);
        params.put("pwdMd5", FileMd5Utils.stringMd5(password));
        // Defaults to 1 when the preference is unset, and a stored 0 is sent as the string 0.
        int up=PrefsUtil.getInt(api.context,"background_upload_switch",1);
        params.put("autoBackupSwitch",up+"");
        return params;
    }


}
