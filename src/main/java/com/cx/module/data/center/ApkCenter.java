/*
 * Turns APK files found by a scan into ApkModel records. Each queued path is analyzed, saved in
 * the APK cache table, and passed on to listeners only when the package is not installed.
 * needsProcessing compares scanned files with the table by path and size, so unchanged files are
 * not analyzed again. load runs the inherited ScanTask on a two-thread pool, while putFile handles
 * one file directly. On the SDCARD area, onDealEnd restarts the uninstall manager, and finishDeal
 * runs ApkScanTask, which sets the static initialized flag and calls the static listener.
 */
package com.cx.module.data.center;

import android.content.Context;
import android.text.TextUtils;

import com.cx.base.config.FileExtensions;
import com.cx.module.data.apk.ApkAnalysisClient;
import com.cx.module.data.apk.ApkCache;
import com.cx.module.data.apk.ApkUninstallManager;
import com.cx.module.data.model.ApkModel;
import com.cx.module.data.util.ApkFileVerifier;
import com.cx.module.data.util.CategoryMapper;
import com.cx.tools.log.LogHelper;
import com.cx.tools.log.LogManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApkCenter extends ScanCenter<ApkModel> {
    private final ApkAnalysisClient apkDb;
    private final ApkCache apkTable;
    /**
     * Runs the ScanTask that load submits, instead of the new thread the base class starts.
     */
    private final ExecutorService dealThread = Executors.newFixedThreadPool(2);

    /**
     * Static and package-visible, so it is shared by every ApkCenter instance; ApkScanTask sets it
     * to true after installs are reloaded.
     */
    static boolean initialized;

    /**
     * Static, so one listener serves all instances; ApkScanTask calls it only when it is non-null.
     */
    static DealListener listener;
    public static final Validator<ApkModel> validator = new ApkFileValidator();

    protected ApkCenter(Context context, BusinessCenter.DataArea area) {
        super(context, area, Arrays.asList(FileExtensions.apkExtensions));
        this.apkDb = ApkAnalysisClient.getInstance(context);
        this.apkTable = ApkCache.getInstance(context);
    }

    @Override
    protected Map<String, List<ApkModel>> loadSegment(String file) {
        // Stays null when analysis fails or the package is installed, so callers get null instead
        // of an empty map in those cases.
        Map<String, List<ApkModel>> map = null;
        long current = System.currentTimeMillis();
        ApkModel model = this.apkDb.getApkInfo(file);
        LogHelper.logInfo(tag, "model:" + model);
        if (null != model) {
            long ret = this.apkTable.insert(model);
            // A failed insert is only logged; an uninstalled model is still passed to listeners.
            if (ret <= 0) {
                LogHelper.logError(tag, "insert failed model:" + model);
            }
            // Installed packages are stored but not reported. Uninstalled ones go out in a
            // one-entry map under the key "data", and the early return skips the timing log.
            if(!model.isInstalled()){
                map = new HashMap<>();
                List<ApkModel> list = new ArrayList<>();
                list.add(model);
                map.put("data", list);
                return map;
            }
        } else {
            LogHelper.logError(tag, "dealFile method return ApkModel is NULL. filePath:" + file);
        }
        LogHelper.logInfo(tag, "dealFile used time:" + (System.currentTimeMillis() - current) + "ms");
        return map;
    }

    @Override
    public boolean deleteById(long id) {
        // An unknown id returns false and touches nothing on disk.
        ApkModel model = this.apkTable.findById(id);
        if(null != model) {
            return deleteModel(model);
        }
        return false;
    }

    /**
     * The model must not be null. The file is deleted first and that result is ignored; the return
     * value is true only if the table removed at least one row.
     */
    public boolean deleteModel(ApkModel model) {
        if(!TextUtils.isEmpty(model.getPath())) {
            new File(model.getPath()).delete();
        }
        return this.apkTable.delete(model) >0;
    }

    @Override
    protected boolean needsProcessing(File file) {
        LogHelper.logInfo(tag, "isDealModel file.getAbsolutePath():" + file.getAbsolutePath());
        ApkModel model = this.apkTable.findByPath(file.getAbsolutePath());
        // A file is processed when the table has no row for its absolute path or the stored size
        // differs from its length; a change that keeps the length counts as unchanged.
        if (model == null || model.getSize() != file.length()) {
            return true;
        }
        return false;
    }

    @Override
    public synchronized void putFile(final String apkFile) {
        LogHelper.logInfo(tag, "putFile." + apkFile);

        // A file that fails verification is deleted from disk and no record is made.
        if(!ApkFileVerifier.checkApkFile(apkFile)){
            new File(apkFile).delete();
            return;
        }
        long current = System.currentTimeMillis();
        ApkModel model = this.apkDb.getApkInfo(apkFile);
        LogHelper.logInfo(tag, "model:" + model);
        if (null != model) {
            this.apkTable.save(model);
        } else {
            LogHelper.logError(tag, "putFile method return ApkModel is NULL. filePath:" + apkFile);
        }
        LogHelper.logInfo(tag, "dealFile used time:" + (System.currentTimeMillis() - current) + "ms");
    }

    @Override
    public void load() {
        LogHelper.logInfo(tag, "initDealThread...");
        // shouldSkip returns the enabled flag, so a task starts only when no run is active.
        // Disabling first blocks a second load until finishDeal enables it again, and clearing
        // drops paths or an end marker left over from earlier.
        if (shouldSkip()) {
            setEnabled(false);
            getQueue().clear();
            ScanTask scanTask = new ScanTask(ApkCenter.this);
            dealThread.execute(scanTask);
            LogManager.logKeyValues("scan_begin", new String[]{"type", "Time"}, new String[]{CategoryMapper.getCategoryName(ApkCenter.this), String.valueOf(System.currentTimeMillis())});
        }
    }

    @Override
    protected void recordInfos() {
        super.recordInfos();
    }

    @Override
    public void onDealEnd() {
        BusinessCenter.DataArea area = getArea();
        LogHelper.logWarning(tag, "onDealFinish." + area);
        // Only the SDCARD area restarts the uninstall manager after a run.
        if(area == BusinessCenter.DataArea.SDCARD) {
            ApkUninstallManager.getInstance(context).init();
        }
    }

    /**
     * Not related to the private finishDeal in ScanCenter. It starts ApkScanTask on a new thread
     * each time it is called.
     */
    public void finishDeal(){
        Thread thread = new Thread(new ApkScanTask(this));
        thread.start();
    }
}
