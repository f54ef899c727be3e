/*
 * Static entry points for reporting. init stores the application context and a NetDataManager that
 * answers through ParseResultListener. uploadEvent sends a source/key event to
 * ServerUrls.cardLogUrl. recordLog hands a JSON record to a LogUploadThread, which writes it with
 * saveToCacheFolder. init must run first, because uploadEvent and saveToCacheFolder read
 * appContext.
 */
package com.cx.base.util;

import android.content.Context;

import com.cx.base.CXApplication;
import com.cx.base.config.ServerUrls;
import com.cx.base.net.NetDataManager;
import com.cx.tools.c.UserCache;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.AesFileCipher;
import com.cx.tools.utils.AppUtils;
import com.cx.tools.utils.HuanjiStorage;
import com.cx.tools.utils.NetworkUtils;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class LogReporter {

	static final String TAG = LogReporter.class.getSimpleName();
	static Context appContext;
	/**
	 * Set on the first init call only; later calls are ignored, so the first context and client
	 * are kept.
	 */
	private static boolean initialized = false;
	private static NetDataManager callbackClient;

	private LogReporter() {
	}


	public static void init(final Context context) {
		if (!initialized) {
			initialized = true;
			appContext = context;
			callbackClient = new NetDataManager(new ParseResultListener());
		}
	}

	public static void recordLog(final Context context, final JSONObject data) {
		if (data == null) {
			return;
		}
		// Each record gets its own new thread, so the file write and encryption happen off the
		// caller's thread.
		new LogUploadThread(data, context).start();

	}

	/**
	 * Returns after one log line if init has not run, key or from is empty, or there is no
	 * network. Otherwise the source param is from + "_" + key, e.g. "home" and "open" give
	 * "home_open". The reply only reaches ParseResultListener.
	 */
	public static void uploadEvent(final String key, final String from) {
		if (!initialized
				|| PhoneInfoHelper.isEmptyText(key)
				|| PhoneInfoHelper.isEmptyText(from)
				|| !NetworkUtils.isNetworkAvailable(appContext)) {
			LogHelper.logInfo(TAG, "init not finish or key and from is null");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("pkg", appContext.getPackageName());
		params.put("grp", AppUtils.getChannel(appContext));
		params.put("source", from + "_" + key);
		params.put("ver", "" + AppUtils.getVersionCode(appContext));
		params.put("usr", UserCache.userId);
		LogHelper.logInfo(TAG, ",请求=" + ServerUrls.cardLogUrl+params.toString());
		callbackClient.sendRequest(ServerUrls.cardLogUrl, params, 0, TAG);
	}


	/**
	 * @param folderName 日志文件名前缀
	 * @param record     日志内容
	 * @return 是否成功重命名为 .log 文件
	 */


	public static boolean saveToCacheFolder(Context context, String folderName, String record) {
		File cacheFile = null;
		File inLogFolder = HuanjiStorage.getCacheLogDir(context);
		// Final name is "<folderName>-<current millis>.log"; the data is written under that name
		// plus ".cache" and renamed afterwards, so the .log name appears only once writing has
		// finished.
		String cacheNC = String.format(Locale.getDefault(), "%s-%d%s", folderName, System.currentTimeMillis(), ".log");
		FileOutputStream outputStream = null;
		try {
			cacheFile = new File(inLogFolder,
					cacheNC + ".cache");
			outputStream = new FileOutputStream(cacheFile);
			// A null or empty record leaves the .cache file empty, but it is still renamed to .log
			// below.
			if (record != null && record.length() > 0) {
				byte[] lines = "\r\n".getBytes("UTF-8");
				// Line one is the RSA-encrypted base params, skipped if null; line two is the
				// record AES-CBC encrypted with CXApplication.aesKey. Each line ends with CRLF.
				byte[] encryptedParams = RsaEncryptor.encryptWithCert(JsonParamBuilder.buildBaseParams(appContext), context);

				if (encryptedParams != null) {
					outputStream.write(encryptedParams);
					outputStream.write(lines);
				}
				try {
					byte[] data = AesFileCipher.encryptStringCbc(CXApplication.aesKey, record).getBytes("UTF-8");//AES
					if (data != null) {
						outputStream.write(data);
						outputStream.write(lines);

					}
				} catch (IOException e) {
					// IOException is rethrown to the outer catch so the partial file is deleted;
					// other encryption errors are only printed, leaving a file with the params
					// line alone.
					throw e;
				} catch (Exception e) {
					e.printStackTrace();
				}


			}


		} catch (Exception ex) {
			ex.printStackTrace();
			// Deleting and nulling cacheFile makes the rename step below skip it and return false.
			if (cacheFile != null) {
				cacheFile.delete();
				cacheFile = null;
			}

		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();

				} catch (IOException e) {
					e.printStackTrace();

				}
			}
		}


		boolean b = false;
		// This is false if the file was never created, the write failed or the rename failed. A failed rename leaves
		// the .cache file behind.
		if (cacheFile != null && cacheFile.exists()) {
			b = cacheFile.renameTo(new File(inLogFolder, cacheNC));
		}
		LogHelper.logErrorArgs(TAG, "record2CacheFolder,name=", cacheNC, ",b=", b);
		return b;
	}
}
