/*
 * Runs as a bound service that reads metadata from APK files on disk for ApkAnalysisClient, and
 * its binder wraps this instance. analyzeApk fills an ApkModel from file attributes and then from
 * PackageManager archive info. It loads the label and saves the icon as a PNG through saveApkIcon,
 * while saveApkIconFromPath does only the icon step. Both entry points are synchronized and share
 * a lazily fetched PackageManager.
 */
package com.cx.module.data.apk;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.text.TextUtils;

import com.cx.base.CXService;
import com.cx.module.data.model.ApkModel;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.HuanjiStorage;

import java.io.File;
import java.io.FileOutputStream;

public class ApkAnalysisService extends CXService {
    private final ApkAnalysisServiceBinder binder = new ApkAnalysisServiceBinder(this);

    private PackageManager packageManager;

    /**
     * Returns null only when the file is missing. Otherwise the model always has path, size and
     * modification time, and package fields are added only if the archive parses; any Exception or
     * Error is logged and the partial model returned.
     */
    protected synchronized ApkModel analyzeApk(final String apkFilePath) {
        if (packageManager == null) {
            packageManager = getPackageManager();
        }
        ApkModel result = null;
        final File file = new File(apkFilePath);
        if (file.exists()) {
            ApkModel model = new ApkModel();
            model.setPath(apkFilePath);
            model.setSize(file.length());
            model.setLastModified(file.lastModified());
            long _start = System.currentTimeMillis();
            result = model;
            try {
                PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    // Pointing both source dirs at the archive lets PackageManager load label and
                    // icon resources from an APK that is not installed.
                    packageInfo.applicationInfo.sourceDir = apkFilePath;
                    packageInfo.applicationInfo.publicSourceDir = apkFilePath;

                    model.setPackageName(packageInfo.packageName);
                    model.setVersionCode(packageInfo.versionCode);

                    // A missing versionName is replaced by a fixed placeholder string.
                    model.setVersionName(packageInfo.versionName == null ? "未知"
                            : packageInfo.versionName);
                    model.setFileName(file.getName());
                    try {
                        String name = getApkLabel(packageManager, packageInfo);
                        // An empty label, or a failed lookup below, falls back to the package
                        // name.
                        model.setLabel(
                                TextUtils.isEmpty(name) ? packageInfo.packageName : name);
                    } catch (Exception e) {
                        e.printStackTrace();
                        model.setLabel(packageInfo.packageName);
                    }
                    try {
                        // A thrown failure, such as a drawable that is not a BitmapDrawable,
                        // leaves iconPath unset; otherwise it receives the path, an empty string
                        // or null, as saveApkIcon returns.
                        String iconPath = saveApkIcon(packageManager, packageInfo);
                        model.setIconPath(iconPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                LogHelper.logError(tag, "_analysisApk,ex:" + e);
            } catch (Error e) {
                LogHelper.logError(tag, "_analysisApk,ex:" + e);
            }
            finally {
                LogHelper.logWarning(tag, "analysisApk:" + model + " used time:" + (System.currentTimeMillis() - _start) + "ms");
            }
        }
        return result;
    }

    /**
     * 通过PackageInfo 获取Apk 名称
     */
    protected String getApkLabel(final PackageManager pm, final PackageInfo pi) {
        // Resolves the label resource against the archive's ApplicationInfo and returns the
        // trimmed text, or null when none is found.
        CharSequence cs = pm.getText(pi.packageName, pi.applicationInfo.labelRes, pi.applicationInfo);
        String label = null;
        if ( cs != null )
            label = cs.toString().trim();
        else
            LogHelper.logError(tag, "getApkLableByPackageInfo, label=null");
        return label;
    }

    /**
     * Returns the absolute PNG path on success, an empty string when no drawable is found, and
     * null when writing throws. The cast below throws for other drawable types, outside this
     * method's try, so callers must catch it.
     */
    protected String saveApkIcon(final PackageManager pm, final PackageInfo pi) {
        final Drawable ds = pm.getDrawable(pi.packageName, pi.applicationInfo.icon, pi.applicationInfo);
        if ( ds == null ) {
            LogHelper.logError(tag, "savaApkIconByPackageInfo,drawable=null");
            return "";
        }
        BitmapDrawable db = (BitmapDrawable)ds;
        // Uses the client's naming helper, so each version gets its own file and saving the same
        // version again replaces the old one.
        String filename = ApkAnalysisClient.getApkIconFileName(pi.packageName, pi.versionCode);
        File dir = HuanjiStorage.getApkIconDir(this);
        File file = new File(dir, filename);
        try {
            if ( file.exists() )
                file.delete();
            Bitmap bitmap = db.getBitmap();
            FileOutputStream fout = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.close();
        } catch (Exception e) {
            LogHelper.logError(tag, "savaApkIconByPackageInfo,ex:" + e);
            return null;
        }
        return file.getAbsolutePath();
    }

    protected synchronized String saveApkIconFromPath(final String apkFilePath) {
        if (packageManager == null) {
            packageManager = getPackageManager();
        }
        // A missing file, or any failure while reading the archive or saving, including archive
        // info that cannot be read, ends in null.
        if ( new File(apkFilePath).exists() ) {
            try {
                final PackageInfo pi = packageManager.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
                pi.applicationInfo.sourceDir = apkFilePath;
                pi.applicationInfo.publicSourceDir = apkFilePath;
                return saveApkIcon(packageManager, pi);
            } catch (Exception e) {
                LogHelper.logError(tag, "_savaApkIcon,ex:" + e);
            } catch (Error e) {
                LogHelper.logError(tag, "_savaApkIcon,ex:" + e);
            }
        }
        return null;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
