package com.cx.module.photo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cx.base.util.SpUtil;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.d;

/**
 * 文件名：PhotoBankPayRuleReceiver.java
 * <p/>
 * 说明：自定义接收器
 */
public class PhotoBankPayRuleReceiver extends BroadcastReceiver {

    /**
     * Formats every extra as "\nkey:…, value:…" for the debug log. Three keys are read with their
     * own typed getter, because reading them with getString would give null instead of the value.
     */
    private static String buildExtrasString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        Set<String> keys = bundle.keySet();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            String key = it.next();
            if (key.equals(d.x)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(d.k)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(d.w)) {
                // An empty value is only logged. Unparsable JSON is logged as an error and adds
                // nothing to the result.
                if (bundle.getString(d.w).isEmpty()) {
                    Log.i("JPush", "This message has no Extra data");
                } else {
                    try {
                        JSONObject json = new JSONObject(bundle.getString(d.w));
                        Iterator<String> it2 = json.keys();

                        while (it2.hasNext()) {
                            String myKey = it2.next().toString();
                            // Each JSON member becomes its own line, all under the same outer key.
                            sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                        }
                    } catch (JSONException e) {
                        Log.e("JPush", "Get message extra JSON error!");
                    }
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The extras text is built for every broadcast, before the action is checked.
        Log.d("JPush", "[PhotoBankPayRuleReceiver] onReceive - " + intent.getAction() + ", extras: " + buildExtrasString(bundle));

        if (d.b_3.equals(intent.getAction())) {
            String regId = bundle.getString(d.l);
            Log.d("JPush", "[PhotoBankPayRuleReceiver] 接收Registration Id : " + regId);
            // Only this action changes state: the id is stored under "registration_id". The other
            // branches only log.
            SpUtil.putString(context, "registration_id", regId);
        } else if (d.e_3.equals(intent.getAction())) {
            Log.d("JPush", "[PhotoBankPayRuleReceiver] 接收到推送下来的自定义消息: " + bundle.getString(d.t));
        } else if (d.f.equals(intent.getAction())) {
            Log.d("JPush", "[PhotoBankPayRuleReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(d.x);
            Log.d("JPush", "[PhotoBankPayRuleReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        } else if (d.g.equals(intent.getAction())) {
            Log.d("JPush", "[PhotoBankPayRuleReceiver] 用户点击打开了通知");
        } else if (d.E.equals(intent.getAction())) {
            Log.d("JPush", "[PhotoBankPayRuleReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(d.w));
        } else if (d.a.equals(intent.getAction())) {
            // Read from the intent, with false as the default when the extra is absent.
            boolean connected = intent.getBooleanExtra(d.k, false);
            Log.w("JPush", "[PhotoBankPayRuleReceiver]" + intent.getAction() + " connected downloadState change to " + connected);
        } else {
            Log.d("JPush", "[PhotoBankPayRuleReceiver] Unhandled intent - " + intent.getAction());
        }
    }
}
