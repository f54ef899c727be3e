/*
 * Request parameters for the fixed area call: openId and geo_id are sent as given, with no other
 * fields and no change to the method field.
 */
package com.cx.module.photo.safebox.service;

import com.cx.module.photo.safebox.net.RequestParams;

import java.util.HashMap;
import java.util.Map;

class FixedAreaParams extends RequestParams {
        final BankApiClient api;
        final String openId;
        final String geoId;
        FixedAreaParams(BankApiClient clientApi,String openId, String geoId) {
            this.api=clientApi;
            this.openId = openId;
            this.geoId = geoId;
        }

        @Override
        public Map<String, String> getParams() {
            Map<String,String> params=new HashMap();
            params.put("openId",openId);
            params.put("geo_id",geoId);

            return params;
        }
    }
