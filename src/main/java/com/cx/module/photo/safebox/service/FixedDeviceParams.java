/*
 * Request parameters for the fixed device call: getParams packs openId, the cached IMEI, IMSI and
 * MAC address read through the client's context, and the build brand and model into one JSON
 * object sent as the single params field.
 */
package com.cx.module.photo.safebox.service;

import android.os.Build;

import com.cx.module.photo.safebox.net.RequestParams;
import com.cx.tools.utils.PhoneInfoHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

class FixedDeviceParams extends RequestParams {
        final BankApiClient api;
        final String openId;

        FixedDeviceParams(BankApiClient clientService,String openId) {
            this.api=clientService;
            this.openId = openId;

        }

        @Override
        public Map<String, String> getParams() {

            Map<String,String> map=new HashMap();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("openId",openId);
                jsonObject.put("imei", PhoneInfoHelper.getCachedImei(api.context));
                jsonObject.put("imsi",PhoneInfoHelper.getCachedImsi(api.context));
                jsonObject.put("mac",PhoneInfoHelper.getCachedMacAddress(api.context));
                jsonObject.put("brand_code", Build.BRAND);
                jsonObject.put("model_code",Build.MODEL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map.put("params",jsonObject.toString());


            // The method field is left unchanged.
            return map;
        }

    }
