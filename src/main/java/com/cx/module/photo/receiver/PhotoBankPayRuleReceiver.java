/*
 * Handles JPush broadcasts. Each incoming intent is first logged with a dump of all its extras,
 * then dispatched on its action. Only the registration-id action changes state, by storing the id
 * in shared preferences under "registration_id". The message, notification, opened, rich-push and
 * connection-change actions are only logged, and any other action ends in an "Unhandled intent"
 * log line.
 */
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

import cn.jpush.android.api.JPushInterface;

/**
 * 文件名：PhotoBankPayRuleReceiver.java
 * <p/>
 * 说明：自定义接收器
 */
public class PhotoBankPayRuleReceiver extends BroadcastReceiver {

    /**
     * Renders every bundle entry as a "\nkey:..., value:..." line. The notification id is read as
     * an int, the connection flag as a boolean and every other key as a string, except the JSON
     * extra, which becomes one line per JSON key.
     */
    private static String buildExtrasString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        Set<String> keys = bundle.keySet();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            String key = it.next();
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra string is logged and adds no lines to the dump.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i("JPush", "This message has no Extra data");
                } else {
                    try {
                        JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                        Iterator<String> it2 = json.keys();

                        while (it2.hasNext()) {
                            String myKey = it2.next().toString();
                            // Each line keeps the outer bundle key and adds the JSON key and its
                            // optString value, so {"a":1,"b":"x"} adds two lines ending "[a - 1]"
                            // and "[b - x]".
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
        // The extras dump is built for every action, before the dispatch below.
        Log.d("JPush", "[PhotoBankPayRuleReceiver] onReceive - " + intent.getAction() + ", extras: " + buildExtrasString(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d("JPush", "[PhotoBankPayRuleReceiver] 接收Registration Id : " + regId);
            SpUtil.putString(context, "registration_id", regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[PhotoBankPayRuleReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[PhotoBankPayRuleReceiver] 接收到推送下来的通知");
            // Bundle.getInt yields 0 when the id extra is absent.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d("JPush", "[PhotoBankPayRuleReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "[PhotoBankPayRuleReceiver] 用户点击打开了通知");
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[PhotoBankPayRuleReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Read from the intent directly with a false default, so a missing flag logs as
            // disconnected.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[PhotoBankPayRuleReceiver]" + intent.getAction() + " connected downloadState change to " + connected);
        } else {
            Log.d("JPush", "[PhotoBankPayRuleReceiver] Unhandled intent - " + intent.getAction());
        }
    }
}
