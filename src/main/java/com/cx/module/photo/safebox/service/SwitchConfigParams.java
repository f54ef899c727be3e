/*
 * Request parameters for a user switch setting: user_id plus switch_type and switch_status as
 * decimal strings, e.g. type 2 and status 0 become 2 and 0; the method field is left unchanged.
 */
package com.cx.module.photo.safebox.service;

import com.cx.module.photo.safebox.net.RequestParams;

import java.util.HashMap;
import java.util.Map;

class SwitchConfigParams extends RequestParams {
        final BankApiClient api;
        final String userId;
        final int switchType;
        final int switchStatus;

        SwitchConfigParams(BankApiClient clientService,String userId,int switchType,int switchStatus) {
            this.api=clientService;
            this.userId = userId;
            this.switchType = switchType;
            this.switchStatus = switchStatus;
        }

        @Override
        public Map<String, String> getParams() {
            Map<String,String> params= new HashMap<>();
            params.put("user_id",userId);
            params.put("switch_type",switchType+"");
            params.put("switch_status",switchStatus+"");
            return params;
        }
    }
