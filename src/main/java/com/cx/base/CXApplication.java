package com.cx.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.cx.base.util.ImageLoaderHelper;
import com.cx.base.util.LogReporter;
import com.cx.base.util.ThreadPoolManager;
import com.cx.tools.log.LogHelper;
import com.cx.tools.log.LogManager;
import com.cx.tools.utils.AppUtils;

import org.xutils.x;

import java.util.List;

/**
 * Base application: keeps the application context and the app-wide settings in statics, works out
 * which process it runs in, sets up logging and the image loader, and loads the start data
 * (LoadInitDataTask) between the pre and post hooks.
 */
public class CXApplication extends Application {

	/** Kind of app this code is built into; a package name with "tidy" in it is TIDY. */
	public enum APPEnum {
		PHOTO, TIDY
	}

	public static CXApplication instance;
	public static Context appContext;
	public static Context context;
	public static String tag = CXApplication.class.getSimpleName();

	/** LoadInitDataTask starts CXActService and CXLogService when set. */
	public static boolean startServices = true;
	/** 1 forces the memory (ROM) warning, 2 the storage warning; 0 checks the device. */
	public static int storageMode = 0;
	/** Same as storageMode, for the tidy screens. */
	public static int lowSpaceType = 0;
	public static APPEnum appType = APPEnum.PHOTO;
	public static String sdkVersion;
	public static String channelGroup;

	/** Key of the app's own encrypted files and records (the four names are one key). */
	public static String aesKey = "YOUR_16_CHAR_KEY";
	public static String encryptKey = aesKey;
	public static String cipherKey = aesKey;
	public static String cryptoKey = aesKey;

	protected final String TAG = getClass().getSimpleName();
	/** Number of other running processes of this app. */
	protected int processCount;
	protected boolean isMainProcess;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();
		context = appContext;

		String processName = AppUtils.getCurProcessName(this);
		isMainProcess = getPackageName().equals(processName);
		processCount = countOtherProcesses();
		if (getPackageName().contains("tidy")) {
			appType = APPEnum.TIDY;
		}
		sdkVersion = String.valueOf(AppUtils.getVersionCode(this));
		channelGroup = AppUtils.getChannel(this);
		LogHelper.logInfo(TAG, "onCreate process=" + processName + ", others=" + processCount);

		x.Ext.init(this);
		LogReporter.init(appContext);
		if (isMainProcess) {
			LogManager.init(appContext);
			ImageLoaderHelper.getInstance(appContext);
		}
		initCache();
		initComponents();
		if (isMainProcess) {
			ThreadPoolManager.execute(new LoadInitDataTask(this));
		}
	}

	private int countOtherProcesses() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
		int count = 0;
		if (infos != null) {
			for (ActivityManager.RunningAppProcessInfo info : infos) {
				if (info.pid != Process.myPid() && info.processName != null
						&& info.processName.startsWith(getPackageName())) {
					count++;
				}
			}
		}
		return count;
	}

	/** Hook: caches that the process needs before anything else. */
	protected void initCache() {
	}

	/** Hook: components of the app. */
	protected void initComponents() {
	}

	/** Hook: runs on the worker thread before the start data are loaded. */
	protected void preLoadInitData() {
	}

	/** Hook: runs on the worker thread after the start data are loaded and services started. */
	protected void postLoadInitData() {
	}
}
