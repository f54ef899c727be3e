/*
 * Formats debug records as millis;tag;1;JSON lines and hands them to one shared FileAppender. init
 * must run first; until then every log method returns without doing anything. Calling init again
 * closes the previous appender before opening a new one.
 */
package com.cx.tools.log;

import android.content.Context;
import android.util.Log;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 日志记录类，负责写调试信息到日志文件
 * 
 */
public class LogManager {

  public static final String TAG = LogManager.class.getName();

  private static FileAppender appender = null;
  
  public static void init(Context context) {
    if (appender != null) {
      appender.close();
    }
    appender = new FileAppender(context);
  }
  
  /**
   * 记录一条键值对数据<br>
   * {"dbg_key_name":"dbg_key_value"}
   * 
   * @param key
   *            键名
   * @param value
   *            值
   */
  public static void logKeyValue(String tag, String key, String value) {
    if (appender != null) {
      // If put fails, the error goes to Log and an empty object is still written, for example
      // 123;tag;1;{}.
      JSONObject jo = new JSONObject();
      try {
        jo.put(key, value);
      } catch (JSONException e) {
        Log.e(TAG, "debugKeyValue" + e.getMessage());
      }
      
      String strDate = String.valueOf(new Date().getTime());
      String outString = strDate + ";" + tag + ";" 
                          + 1 + ";" + jo.toString();
      appender.append(outString);
    }
  }
  
  /**
   * 记录一个json对象<br>
   * 
   * @param json
   *            信息
   */
  public static void logJson(String path, JSONObject json) {
    if (appender != null) {
      // json must be non-null; its toString output is written as is.
      String strDate = String.valueOf(new Date().getTime());
      String outString = strDate + ";" + path + ";" 
                          + 1 + ";" + json.toString();
      appender.append(outString);
    }
  }

  /**
   * 记录一条键值对数据<br>
   * {"key1":"value1","key2":"value2",...}
   * 
   * @param keys
   *            键名
   * @param values
   *            值
   */
  public static void logKeyValues(String tag, String[] keys, String[] values) {
    if (appender != null) {
      // Null arrays or unequal lengths drop the record silently. For example, keys {a,b} with
      // values {1,2} yields {"a":"1","b":"2"}.
      if ((keys == null) || (values == null)
          || (keys.length != values.length)) {
        return;
      }
      
      JSONObject json = new JSONObject();
      try {
        // A failing put ends the loop, so pairs before it are kept and the rest are dropped.
        for (int i = 0; i < keys.length; i++) {
          json.put(keys[i], values[i]);
        }
      } catch (JSONException e) {
        Log.e(TAG, "debugKeyValue" + e.getMessage());
      }
      
      String strDate = String.valueOf(new Date().getTime());
      String outString = strDate + ";" + tag + ";" 
                            + 1 + ";" + json.toString();
      LogHelper.logInfo(TAG, outString);
      appender.append(outString);
    }
  }
}
