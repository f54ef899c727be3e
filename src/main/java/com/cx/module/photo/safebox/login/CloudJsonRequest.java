/*
 * Volley request that parses the reply body as a JSONObject and adds user and device identifiers
 * as form parameters. Call setContext before the request is sent, because getParams needs the
 * context to find the logged-in user and the cached phone identifiers and adds nothing without it.
 * Every instance uses one fixed retry policy.
 */
package com.cx.module.photo.safebox.login;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudJsonRequest extends JsonRequest<JSONObject>{

    private Context context;
	public CloudJsonRequest(int method, String url, String requestBody,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		super(method, url, requestBody, listener, errorListener);
	}

	@Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The adjusted type is only logged, and the body below is decoded as UTF-8 whatever
            // the header says. A header of application/json becomes
            // application/json;charset=UTF-8, and a missing header becomes charset=UTF-8.
            String mimeType = response.headers.get("Content-Type");
            if(mimeType==null){
                mimeType="charset=UTF-8";
            }else if(!mimeType.contains("UTF-8")){
                mimeType=mimeType+";charset=UTF-8";
            }
            LogHelper.logInfo("CloudJsonRequest","parseNetworkResponse-->"+mimeType);
            String jsonString = new String(response.data,"utf-8");
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // user_token stays null and userId stays empty when no user info is stored.
        String user_token = null,userId = "";
        if(context!=null){
            BankUserInfo userInfo=LoginManager.getInstance(context).getBankUserInfo();
            if(userInfo!=null){
                user_token=userInfo.user_token;
                userId=userInfo.userId;
            }
            String imei= PhoneInfoHelper.getCachedImei(context);
            String imsi=PhoneInfoHelper.getCachedImsi(context);
            String mac=PhoneInfoHelper.getCachedMacAddress(context);
            // imei, imsi and mac are joined with no separator and empty ones are dropped. An empty
            // imsi, for example, puts mac directly after imei.
            map.put("user_devInfo",
                    (PhoneInfoHelper.isEmptyText(imei)?"":imei)+(PhoneInfoHelper.isEmptyText(imsi)?"":imsi)+(PhoneInfoHelper.isEmptyText(mac)?"":mac));
            map.put("user_token",user_token);
            map.put("user_id",userId);
        }
        return map;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // A new policy is built on each call: 8-second timeout, no retries, backoff multiplier
        // 1.0. Any policy set through setRetryPolicy is ignored.
        return new DefaultRetryPolicy(8000,0,1.0f);
    }
}
