/*
 * Keeps the device's installed apps in memory and in step with package broadcasts. reloadInstalls
 * scans the package manager into two shared lists, user apps and system apps, each entry an
 * ApkModel built by toApkModel. It then registers PackageChangeReceiver, which edits those lists
 * in place as packages come and go, and starts InstalledCacheTask to write an encrypted snapshot
 * of the user list. As an ApkDataProxy update listener, the class also holds the upgradable and
 * pending-upgrade lists the server reports. requestInstalls and requestGameData hand the live
 * install list to the network proxies, so they send an empty list until reloadInstalls has run.
 */
package com.cx.module.data.apk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.cx.base.CXApplication;
import com.cx.base.config.CacheManager;
import com.cx.base.download.DownloadManager;
import com.cx.base.model.BaseModel;
import com.cx.base.util.JsonParamBuilder;
import com.cx.base.util.RsaEncryptor;
import com.cx.module.data.model.ApkModel;
import com.cx.tools.log.LogHelper;
import com.cx.tools.log.LogManager;
import com.cx.tools.utils.AesFileCipher;
import com.cx.tools.utils.HuanjiStorage;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApkInstalledManager implements ApkUpdateListener {
    private static volatile ApkInstalledManager sInstance;
    private final String logType = "apk";
    private final String logArea = "install";
    /**
     * Public and static, so all callers share one default filter; getInstalls applies it only when
     * a caller passes it in.
     */
    public static ApkModelFilter installFilter = new HuanjiPackageFilter();
    final Context context;
    /**
     * Pending upgrade APKs from the server; replaced wholesale in onUpdateLoaded and trimmed by
     * PackageChangeReceiver.
     */
    final List<ApkModel> pendingUpgrades = Collections.synchronizedList(new ArrayList<ApkModel>());
    /**
     * 升级列表
     */
    final List<ApkModel> upgradableApks = Collections.synchronizedList(new ArrayList<ApkModel>());
    /**
     * User-installed apps, those with FLAG_SYSTEM clear. The list is shared by reference with
     * callers of getInstalls(null) and with PackageChangeReceiver, which edits it in place.
     */
    final List<ApkModel> installs = Collections.synchronizedList(new ArrayList<ApkModel>());
    /**
     * Preinstalled apps, those with FLAG_SYSTEM set; filled only by reloadInstalls.
     */
    private final List<ApkModel> systemInstalls = Collections.synchronizedList(new ArrayList<ApkModel>());
    private final PackageChangeReceiver packageReceiver;

    /**
     * Registers with ApkDataProxy so that server upgrade results arrive in onUpdateLoaded; the
     * receiver is created here but registered only in reloadInstalls.
     */
    private ApkInstalledManager(Context ctx) {
        context = ctx.getApplicationContext();
        packageReceiver = new PackageChangeReceiver(this);
        ApkDataProxy dp = ApkDataProxy.getInstance(context);
        dp.addUpdateListener(this);
    }

    public static ApkInstalledManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ApkInstalledManager.class) {
                if (sInstance == null) {
                    sInstance = new ApkInstalledManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Takes size and modified time from the APK file at publicSourceDir and signature hashes from
     * ApkAnalysisClient. Returns null if the package is gone or any step outside the title and
     * icon blocks throws.
     */
    ApkModel toApkModel(PackageManager pm, ApplicationInfo applicationInfo) {
        try {
            ApkModel am = new ApkModel();
            PackageInfo pkgInfo = pm.getPackageInfo(applicationInfo.packageName, PackageManager.GET_SIGNATURES);
            am.packageName = pkgInfo.packageName;
            am.versionName = pkgInfo.versionName;
            am.versionCode = pkgInfo.versionCode;
            File apkFile = new File(applicationInfo.publicSourceDir);
            am.setFileName(apkFile.getName());
            am.setSize(apkFile.length());
            am.setLastModified(apkFile.lastModified());
            am.setPath(applicationInfo.publicSourceDir);
            String sig = ApkAnalysisClient.getSignatureMd5(pkgInfo);
            am.md5 = sig;
            am.signmd5 = ApkAnalysisClient.hashToId(sig);
            am.setInstalled(true);
            // A failing label lookup, even an Error, falls back to the package name instead of
            // losing the whole model.
            try {
                am.setTitle(applicationInfo.loadLabel(pm).toString());
            } catch (Exception e) {
                am.setTitle(pkgInfo.packageName);
                e.printStackTrace();
            } catch (Error e) {
                am.setTitle(pkgInfo.packageName);
                e.printStackTrace();
            }

            // Icons are written to disk except when the host app's own package is one of these
            // two; in that case iconPath stays unset.
            if (!context.getPackageName().equals("com.cx.photosdk") && !context.getPackageName().equals("com.cx.photo")) {
                // An exception here still returns the model, without an icon path.
                try {
                    String iconFileName = saveIconToFile(pm, pkgInfo);
                    am.setIconPath(iconFileName);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }

            return am;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogHelper.logError("ApkInstalledManager", "pkgInfoToModel.NameNotFoundException:" + e);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.logError("ApkInstalledManager", "pkgInfoToModel.exception:" + e);
        }
        return null;
    }

    /**
     * Keeps user apps only; each app costs a package lookup, a signature hash and possibly an icon
     * write, and the elapsed time is logged.
     */
    private ArrayList<ApkModel> scanNonSystemApps() {
        long started = System.currentTimeMillis();
        ArrayList<ApkModel> apps = new ArrayList<>();

        final PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> appList = PhoneInfoHelper.getInstalledApps(pm);
        // Falls back to launcher activities when the full list is null or empty, which covers
        // fewer packages.
        if (appList == null || appList.size() == 0) {
            appList = queryLauncherApps();
        }
        for (ApplicationInfo app : appList) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                continue;
            }

            ApkModel am = toApkModel(pm, app);
            if (am != null) apps.add(am);
        }

        LogHelper.logInfo("ApkInstalledManager", "getApkInstallListFromSys(ctx) used time in:" + (System.currentTimeMillis() - started) + "ms");

        return apps;
    }

    /**
     * Mirror of scanNonSystemApps that keeps only FLAG_SYSTEM apps, so the two results never
     * overlap.
     */
    private ArrayList<ApkModel> scanSystemApps() {
        long started = System.currentTimeMillis();
        ArrayList<ApkModel> apps = new ArrayList<>();

        final PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> appList = PhoneInfoHelper.getInstalledApps(pm);
        if (appList == null || appList.size() == 0) {
            appList = queryLauncherApps();
        }
        for (ApplicationInfo app : appList) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                continue;
            }

            ApkModel am = toApkModel(pm, app);
            if (am != null) apps.add(am);
        }

        LogHelper.logInfo("ApkInstalledManager", "getApkInstallListFromSys(ctx) used time in:" + (System.currentTimeMillis() - started) + "ms");

        return apps;
    }

    /**
     * Lists only packages with a launcher activity. A package with several launcher activities is
     * added only once.
     */
    private List<ApplicationInfo> queryLauncherApps() {
        PackageManager pm = context.getPackageManager();

        List<ApplicationInfo> appInfoList = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        for (ResolveInfo ri : pm.queryIntentActivities(intent, 0)) {
            // Set.add returns false for a package already seen.
            if (!seen.add(ri.activityInfo.packageName)) {
                continue;
            }
            try {
                // A package that disappears between the two queries is skipped.
                ApplicationInfo appInfo = pm.getApplicationInfo(ri.activityInfo.packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                appInfoList.add(appInfo);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return appInfoList;
    }

    /**
     * Returns "" when there is no drawable, null when writing fails, and otherwise the absolute
     * path. A drawable that is not a BitmapDrawable is first drawn onto a new bitmap.
     */
    protected String saveIconToFile(PackageManager pm, PackageInfo pi) {
        BitmapDrawable iconBmp;
        Drawable iconDr = pi.applicationInfo.loadIcon(pm);
        if (iconDr == null) {
            LogHelper.logError("ApkInstalledManager", "savaApkIconByPackageInfo,drawable=null");
            return "";
        } else if (iconDr instanceof BitmapDrawable) {
            iconBmp = (BitmapDrawable) iconDr;
        } else {
            // Drawables with no intrinsic size report -1; clamping to 1 keeps createBitmap from
            // rejecting a non-positive size.
            int w = Math.max(1, iconDr.getIntrinsicWidth());
            int h = Math.max(1, iconDr.getIntrinsicHeight());
            Bitmap drawn = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(drawn);
            iconDr.setBounds(0, 0, w, h);
            iconDr.draw(canvas);
            iconBmp = new BitmapDrawable(context.getResources(), drawn);
        }

        String iconName = ApkAnalysisClient.getApkIconFileName(pi.packageName, pi.versionCode);
        File iconDir = HuanjiStorage.getApkIconDir(context);
        File iconFile = new File(iconDir, iconName);
        try {
            // An older file at the same path is deleted before writing.
            if (iconFile.exists()) {
                iconFile.delete();
            }
            Bitmap bit = iconBmp.getBitmap();
            FileOutputStream fos = new FileOutputStream(iconFile);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bit.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
            LogHelper.logError("ApkInstalledManager", "savaApkIconByPackageInfo,ex:" + e);
            return null;
        }

        return iconFile.getAbsolutePath();
    }


    /**
     * 获取已安装的应用，filter为null时返回完整列表，否则返回未被过滤的应用
     */
    public List<ApkModel> getInstalls(ApkModelFilter filter) {
        // With no filter the live shared list is returned, not a copy, so callers see later
        // changes and must lock it to iterate.
        if (filter == null) {
            LogHelper.logInfo("ApkInstalledManager", "mInstalls size:" + installs.size());
            return installs;
        }

        // The logged begin and end events record the unfiltered total as their count, not the
        // result size.
        long begin = System.currentTimeMillis();
        logLoadBegin(logType, logArea, begin);

        List<ApkModel> result = new ArrayList<>();
        // Example: with installFilter and installs holding com.cx.huanji plus one other app, the
        // result holds only the other app.
        for (int i = 0; i < installs.size(); i++) {
            ApkModel app = installs.get(i);
            if (!filter.isExcluded(app)) {
                result.add(app);
            }
        }
        logLoadEnd(logType, logArea, System.currentTimeMillis(), installs.size());

        return result;
    }

    /**
     * 重新加载已安装的程序及系统预装程序
     */
    public void reloadInstalls() {
        // Replaced under the list's lock, so code that locks it sees either the old or the new
        // contents, not a mix.
        ArrayList<ApkModel> apps = scanNonSystemApps();
        if (apps != null && apps.size() > 0) {
            synchronized (installs) {
                installs.clear();
                installs.addAll(apps);
            }
        } else {
            // An empty scan clears the list instead of keeping stale entries.
            installs.clear();
            LogHelper.logError("ApkInstalledManager", "没有已安装的应用");

        }

        apps = scanSystemApps();
        if (apps != null && apps.size() > 0) {
            synchronized (systemInstalls) {
                systemInstalls.clear();
                systemInstalls.addAll(apps);
            }
        } else {
            systemInstalls.clear();
            LogHelper.logError("ApkInstalledManager", "没有系统预安装的应用");

        }

        registerPackageReceiver();

        // Caching starts after installs is filled, so the snapshot reflects this scan, and the
        // write runs on a new thread.
        new Thread(new InstalledCacheTask(this)).start();
    }

    /**
     * Nothing is logged when type is null, and a JSON error is logged rather than thrown.
     */
    protected final void logLoadBegin(String type, String area, long begin) {
        if (type != null) {
            JSONObject event = new JSONObject();
            try {
                event.put("time", begin);
                event.put("type", type);
                event.put("area", area);

                LogManager.logJson("load_begin", event);
            } catch (JSONException e) {
                LogHelper.logThrowable("ApkInstalledManager", "logInfoStart,ex:", e);
            }
        }
    }

    protected final void logLoadEnd(String type, String area, long end, int total) {
        if (type != null) {
            JSONObject event = new JSONObject();
            try {
                event.put("time", end);
                event.put("type", type);
                event.put("area", area);
                event.put("count", total);

                LogManager.logJson("load_end", event);
            } catch (JSONException e) {
                LogHelper.logThrowable("ApkInstalledManager", "logInfoStart,ex:", e);
            }
        }

    }

    @Override
    public void onUpdateList(List<ApkModel> serverApks) {
    }

    /**
     * Replaces both upgrade lists with the server's; pendingList and upgradeList must not be null.
     * Pending entries are also handed to DownloadManager with the download directory plus a
     * trailing separator.
     */
    @Override
    public void onUpdateLoaded(List<ApkModel> pendingList, List<ApkModel> upgradeList) {
        LogHelper.logInfo("ApkInstalledManager", "onResponseUpgradables:" + pendingList.size());
        synchronized (upgradableApks) {
            upgradableApks.clear();
            upgradableApks.addAll(upgradeList);
        }

        synchronized (pendingUpgrades) {
            pendingUpgrades.clear();
            pendingUpgrades.addAll(pendingList);
            DownloadManager.getInstance(context).preloadTasks(pendingList, HuanjiStorage.getDownloadDir(context) + File.separator);
        }
    }

    /**
     * Writes to a temporary "<dname>-<millis>.log.cache" file and renames it to the .log name only
     * after the stream is closed, so no .log file is left half written. Example: dname "apk" at
     * time 42 writes apk-42.log.cache, then renames it to apk-42.log. Returns true only when the
     * rename succeeds.
     */
    protected synchronized boolean recordInfosToFile(Context cx, String dname, ArrayList<? extends BaseModel> infos) {
        boolean bSuccess = false;
        File cachedir = HuanjiStorage.getCacheLogDir(cx);
        String fileName = String.format(Locale.getDefault(), "%s-%d%s", dname, System.currentTimeMillis(), ".log");
        File cachefile = null;
        FileOutputStream os = null;
        try {
            cachefile = new File(cachedir, fileName + ".cache");
            os = new FileOutputStream(cachefile);
            // An empty list still produces an empty file that is renamed, so the method returns
            // true.
            if (!infos.isEmpty()) {
                byte[] line = "\r\n".getBytes("UTF-8");
                String header = JsonParamBuilder.buildBaseParams(context);
                // The first line holds the base request parameters encrypted with RSA; a null
                // result omits that line.
                byte[] bHeader = RsaEncryptor.encryptWithCert(header, cx);
                if (bHeader != null) {
                    os.write(bHeader);
                    os.write(line);
                }

                // Each model becomes one CRLF-terminated line: its JSON encrypted with AES-CBC and
                // Base64 encoded.
                for (BaseModel info : infos) {
                    try {
                        String clearText = info.toJson().toString();
                        String base64EncodedString = AesFileCipher.encryptStringCbc(CXApplication.cipherKey, clearText);
                        byte[] b = base64EncodedString.getBytes("UTF-8");
                        // 写入加密后的密文
                        if (b != null) {
                            os.write(b);
                            os.write(line);
                        }
                    } catch (IOException e) {
                        // A write failure aborts the whole file, which the outer catch deletes;
                        // any other error drops just that model.
                        throw e;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Deleting and nulling cachefile makes the rename step skip, so the method returns
            // false.
            e.printStackTrace();
            if (cachefile != null) {
                cachefile.delete();
                cachefile = null;
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (cachefile != null && cachefile.exists()) {
            File info = new File(cachedir, fileName);
            bSuccess = cachefile.renameTo(info);
        }
        LogHelper.logErrorArgs("ApkInstalledManager", "recordInfosTofile,name=", fileName, ",b=", bSuccess);

        return bSuccess;
    }

    /**
     * 是否已安装包名为packageName(包名)的应用
     */
    public boolean isInstalled(String packageName) {
        // A null name returns false. The loop locks installs because iterating a synchronized list
        // requires holding its lock.
        boolean isInstalled = false;
        if (packageName != null) {
            synchronized (installs) {
                for (ApkModel am : installs) {
                    if (packageName.equals(am.getPackageName())) {
                        isInstalled = true;
                        break;
                    }
                }
            }
        }
        return isInstalled;
    }

    /**
     * 请求云端数据
     */
    public void requestInstalls() {
        // Sends the live list, which is empty until reloadInstalls has run.
        LogHelper.logInfo("ApkInstalledManager", "request mInstalls:" + installs.size());
        ApkDataProxy.getInstance(context).queryNetwork(installs);
    }

    public void requestGameData() {
        ApkGameNetworkDataProxy.getInstance(context).requestGame(installs);
    }

    /**
     * The package data scheme is required: package broadcasts carry a package: URI, and a filter
     * without the scheme would not match them.
     */
    public void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(packageReceiver, filter);
    }

    public List<ApkModel> getInstallList() {
        return getInstalls(null);
    }

    /**
     * Returns the live shared list, not a copy.
     */
    public List<ApkModel> getSystemInstalls() {
        return systemInstalls;
    }

    /**
     * Writes only when CacheManager reports the app cache as needed, and marks it finished only if
     * the file was written. The copy gives recordInfosToFile a fixed snapshot while broadcasts may
     * edit installs.
     */
    protected void saveInstallsToCache() {
        if (CacheManager.getInstance(context).needsCache("app")) {
            ArrayList<ApkModel> cachedApps = new ArrayList<>(installs);
            if (recordInfosToFile(context, "apk", cachedApps)) {
                CacheManager.getInstance(context).markCacheFinished("app");
            }
        }
    }
}
