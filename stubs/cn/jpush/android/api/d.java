package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for JPush's JPushInterface (not served; the app calls it by its obfuscated name
 * {@code d}): {@code a(Context)} = init, and the action and extra names its receiver compares.
 * There is no push server: init gives this install a registration id (kept in the stand-in's own
 * preferences) and hands it to the app's receivers with the registration action, as JPush does
 * once registered.
 */
public class d {
    public static final String b_3 = "cn.jpush.android.intent.REGISTRATION";
    public static final String e_3 = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String f = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String g = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String E = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String a = "cn.jpush.android.intent.CONNECTION";

    public static final String l = "cn.jpush.android.REGISTRATION_ID";
    public static final String t = "cn.jpush.android.MESSAGE";
    public static final String x = "cn.jpush.android.NOTIFICATION_ID";
    public static final String w = "cn.jpush.android.EXTRA";
    public static final String k = "cn.jpush.android.CONNECTION_CHANGE";

    public static void a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registration_id", id).apply();
        }
        Intent registered = new Intent(b_3);
        registered.setPackage(context.getPackageName());
        registered.putExtra(l, id);
        context.sendBroadcast(registered);
    }
}
