/*
 * Builds the app-info JSON used in log headers and gates log uploads. startLogUpload runs
 * activation when no user id is cached. Otherwise it needs an active network and starts at most
 * one report task per CYCLE_TIME, tracked by a stored timestamp.
 */
package com.cx.tools.log;

import android.content.Context;
import android.util.Log;

import com.cx.tools.c.UserCache;
import com.cx.tools.utils.AppUtils;
import com.cx.tools.utils.NetworkUtils;
import com.cx.tools.utils.PhoneInfoHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * logs upload
 * 
 */
public class LogUploader {
  public static volatile boolean enabled = true;
  /**
   * 600 seconds, compared against timestamps kept in seconds.
   */
  public static final long CYCLE_TIME = 10 * 60;


  public static String buildAppInfo(Context context) {
    /** gen json info of app */
    String debugString;
    
    int versionCode = AppUtils.getVersionCode(context);

    String channel = AppUtils.getChannel(context);
    
    String[] keys = {"versionCode", "umeng-channel", "pkg"};
    String[] values = {String.valueOf(versionCode), channel, context.getPackageName()};
    debugString = buildJson(keys, values).toString();

    return debugString;
  }
  
  
  /**
   * values must have at least as many entries as keys; extra values are ignored.
   */
  public static JSONObject buildJson(String[] keys, String[] values) {
    JSONObject json = new JSONObject();
    try {
      for (int i = 0; i < keys.length; i++) {
        json.put(keys[i], values[i]);
      }
    } catch (JSONException e) {
      Log.e("JSONUtil", "JSONUtil debugKeyValue" + e.getMessage());
    }      
    return json;
  }

  public synchronized static void startLogUpload(Context context) {
    // The checks run in this order, so an unactivated device starts activation even without a
    // network.
    if (!enabled) {
      return;
    }
    // 未激活，不上传，执行激活操作
    if (!UserCache.hasUserId(context)) {
      LogHelper.logInfo("JSONUtil", "startLogUpload has no activation.");
      new LogUploadTask(context).execute();
      return;
    }

    // 没有网络，不上传
    if (!NetworkUtils.isActiveNetworkAvailable(context)) {
      LogHelper.logInfo("JSONUtil", "startLogUpload has no networkConnected.");
      return;
    }

    // 允许上传，10分钟内只执行一次上传日志操作
    long nowtime = System.currentTimeMillis() / 1000;
    long lastTime = PhoneInfoHelper.getLongPref(context, "opt_cycle_time", 0L);
    // Example: a last stamp of 1000 and now 1500 gives 500 < 600, so no task runs; at 1600 the
    // task starts and 1600 is stored. The stamp is saved whether or not the task later succeeds.
    if (nowtime - lastTime >= CYCLE_TIME) {
      LogHelper.logInfo("JSONUtil", "startLogUpload has to cycle.");
      new LogReportTask(context).execute();
      PhoneInfoHelper.putLongPref(context, "opt_cycle_time", nowtime);      
    } else {
      LogHelper.logInfo("JSONUtil", "startLogUpload no to cycle.");
    }
  }
}
