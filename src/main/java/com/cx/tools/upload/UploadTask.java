/*
 * Shared upload step for log upload tasks: a subclass supplies uploadUrl, logName, context and
 * getLogType, then calls upload per zip file. upload checks activation and network, then streams
 * the file as the request body with metadata in the query string. It reads a one-line reply,
 * deletes the zip on success or duplicate, and records per-directory state through
 * ParamsFileStore. Results are byte codes 1 to 5, which getStatusText turns into labels.
 */
package com.cx.tools.upload;

import android.content.Context;

import com.cx.tools.log.LogHelper;
import com.cx.tools.c.UserCache;
import com.cx.tools.utils.HuanjiStorage;
import com.cx.tools.utils.NetworkUtils;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 使用该抽象类实现各上传任务的公用部分。<br>
 */
public abstract class UploadTask implements Runnable {

  protected final String tag = getClass().getSimpleName();

  protected String uploadUrl = null;

  protected int uploadType;

  protected String logName;

  public Context context;
  
  /**
   * 记录压缩文件上传状态
   * 
   * @param uploadState uploadState
   * @param zipFile zipFile
   * @param fileState fileState
   */
  private void recordUploadState(int uploadState, File zipFile, byte fileState) {
    // The key is the parent directory name plus a suffix: _transport for state 2, _cache for 1,
    // otherwise _opt. upload passes its type here, so type 1 maps to _cache and type 0 to _opt.
    String dirKey = zipFile.getParentFile().getName();
    String uploadStateKey = "";
    if (uploadState == 2
        || uploadState == 1) {
      if (uploadState == 2)
        uploadStateKey = dirKey + "_transport";
      else
        uploadStateKey = dirKey + "_cache";

      // A directory that still lists any entry overrides the state with 1. For example, after the
      // last zip in dir x is deleted, x_cache stores 3; with files left it stores 1.
      String[] dirArray = zipFile.getParentFile().list();
      if (dirArray != null && dirArray.length > 0) {
        fileState = 1;
      }
    } else {
      uploadStateKey = dirKey + "_opt";
    }
    ParamsFileStore properties = ParamsFileStore.getInstance();
    File tagFile =
        HuanjiStorage.getOrCreateFile(context, "/huanji/" + ".tag_conf.dat");
    properties.setProperty(tagFile.getPath(), uploadStateKey, fileState + "");
  }

  /**
   * null, the empty string, the text null and whitespace-only text all count as empty.
   */
  private boolean isEmpty(Object obj) {
    return obj == null || "".equals(obj) || "null".equals(obj)
        || "".equals(obj.toString().trim());
  }

  /**
   * 上传处理，单个文件上传<br>
   * 
   * @param zipFile
   *            待上传的压缩文件
   * @param type
   *            日志上传方式，0：wifi上传，1：gprs/wifi上传
   * @return byte
   *         上传的结果，1：无网络，2：手机未激活，3：重复上传，4：上传失败，5：上传成功
   */
  public byte upload(File zipFile, int type) {
    byte uploadOk = 4;
    if (!UserCache.hasUserId(context)) {
      uploadOk = 2;
      return uploadOk;
    }
    boolean checkNet;
    // Type 0 needs Wi-Fi; any other type accepts any active network.
    if (type == 0)
      checkNet = !NetworkUtils.isWifiConnected(context);
    else
      checkNet = !NetworkUtils.isActiveNetworkAvailable(context);
    if (checkNet) {
      if (type == 0) {
        LogHelper.logInfo(tag, "你妹的!上传操作Log，连个wifi都没有");
        PhoneInfoHelper.clearPref(context, "无网络，不能上传" + logName + "数据");
      } else {
        LogHelper.logInfo(tag, "次奥! 上传 " + logName + "什么网络都没有");
        PhoneInfoHelper.clearPref(context, "无网络，不能上传" + logName + "数据");
      }
      uploadOk = 1;
      return uploadOk;
    }
    LogHelper.logWarning(tag, " uploadLog() zipFile = "
        + zipFile.getAbsolutePath());
    // A missing file counts as uploaded: state 3 is recorded and 5 is returned without a request.
    if (!zipFile.exists()) {
      // 如果所上传的文件已被删除或不存在，记录该状态值
      recordUploadState(type, zipFile, (byte) 3);
      uploadOk = 5;
      return uploadOk;
    }
    uploadOk = 4;
    LogHelper.logInfo(tag, "好吧,正式可以去上传..." + logName);
    // 上传参数格式：usr=&ts=&cf=zip&tp=&ds=
    StringBuilder requestParamSB = new StringBuilder();
    requestParamSB.append("usr=" + UserCache.userId);
    requestParamSB.append("&ts=" + System.currentTimeMillis() / 1000);
    requestParamSB.append("&cf=zip");
    requestParamSB.append("&tp=" + type);
    requestParamSB.append("&ds=" + zipFile.length());
    DataOutputStream dos = null;
    URLConnection conn = null;
    try {
      // uploadUrl is joined to the parameters with no separator, so it must already end where the
      // query begins.
      String requestURL = uploadUrl + requestParamSB.toString();
      LogHelper.logInfo(tag, "AbstractTask.uploadLog uploadURL="
          + requestURL);
      URL url = new URL(requestURL);
      conn = url.openConnection();
      conn.setConnectTimeout(15000);
      conn.setReadTimeout(30000);
      conn.setDoOutput(true);
      dos = new DataOutputStream(conn.getOutputStream());
      FileInputStream fis = null;
      try {
        fis = new FileInputStream(zipFile);
        byte[] buff = new byte[1024];
        int c = 0;
        while ((c = fis.read(buff)) != -1) {
          dos.write(buff, 0, c);
        }
      } finally {
        if (fis != null)
          fis.close();
      }
      // 读取上传结果
      String strResult = null;
      try {
        LogHelper.logInfo(tag, "呵呵，服务器同学给我回话了: 收到" + logName);
        PhoneInfoHelper.clearPref(context, "呵呵，服务器同学给我回话了: 收到" + logName);
        BufferedInputStream bistream =
            new BufferedInputStream(conn.getInputStream());
        BufferedReader mreader =
            new BufferedReader(new InputStreamReader(bistream, "UTF-8"));
        strResult = mreader.readLine();
        dos.close();
        mreader.close();// 会关闭bistream
        if (!isEmpty(strResult)) {
          // The reply is interpreted only when all of its characters are single-byte in UTF-8; any
          // other reply leaves the result at 4.
          if (strResult.getBytes("UTF-8").length == strResult.length()) {
            // The length check below still runs after this, so a 2-byte zip ends as 5, not 3.
            if (strResult.equals("2")) {
              uploadOk = 3;
              LogHelper.logInfo(tag, "少年，服务器同学说你吃了没事(重复上传" + logName
                  + "干嘛！)...");
              PhoneInfoHelper
                  .clearPref(context, "呵呵，服务器同学给我回话了: 属于重复上传" + logName);
            }
            long serverLen = 0;
            try {
              // The reply is otherwise read as the received byte count: 2048 for a 2048-byte zip
              // gives 5. A non-number parses as 0, which matches no non-empty file.
              serverLen = Long.parseLong(strResult.trim());
            } catch (NumberFormatException e) {
              serverLen = 0L;
            }
            long clientLen = zipFile.length();
            if (clientLen == serverLen) {
              uploadOk = 5;
              LogHelper.logInfo(tag, "￥￥￥ 上传" + logName
                  + "成功 ，打完收工，这功劳看来加薪有望? ￥￥￥");
              PhoneInfoHelper.clearPref(context, "上传" + logName + "数据成功！！！");
            }
          }
        }
      } catch (IOException e) {
        // A failure while reading the reply keeps the result at 4, so the zip is kept and state 2
        // is recorded.
        LogHelper.logInfo(tag, "哎，服务器同学说的话有异常，上传" + logName + "失败！..." + e);
        PhoneInfoHelper
            .clearPref(context, "上传" + logName + "数据失败，" + e);
        LogHelper.logError("fee", tag
            + " --> uploadLog() read server response exception...");
      }
    } catch (Exception e) {
      LogHelper.logInfo(tag, "》》》" + logName
          + "无法上传,连接服务有问题《《《" + e);
      PhoneInfoHelper.clearPref(context, "上传" + logName + "数据失败，" + e);
      LogHelper.logError("fee", tag
          + " --> uploadLog() connect server exception...e = " + e);
    } finally {
      // dos may already be closed after a reply; a failed second close is ignored.
      if (dos != null) {
        try {
          dos.close();
        } catch (IOException e) {
          // 已关闭或关闭失败，忽略
        }
      }
      if (conn instanceof HttpURLConnection)
        ((HttpURLConnection) conn).disconnect();
    }
    // Success and duplicate both delete the zip and record state 3; any other result keeps it and
    // records 2. Codes 1 and 2 return earlier and record nothing.
    boolean deleteZip =
        (uploadOk == 5 || uploadOk == 3);
    if (deleteZip) {
      zipFile.delete();
      // 上传成功或删除重复上传的文件
      recordUploadState(type, zipFile, (byte) 3);
    } else
      recordUploadState(type, zipFile, (byte) 2);
    return uploadOk;
  }

  protected String getStatusText(byte status) {
    String text = "";
    // Unknown codes map to an empty string.
    switch (status) {
    case 1:
      text = "无网络";
      break;
    case 2:
      text = "未激活";
      break;
    case 3:
      text = "重复上传";
      break;
    case 4:
      text = "上传失败";
      break;
    case 5:
      text = "上传成功";
      break;
    default:
      break;
    }
    return text;
  }
  
  public abstract String getLogType();
}
