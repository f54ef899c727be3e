/*
 * Routes scanned files to DataLoaders by lowercase extension and tells them when a scan ends.
 * acceptFile is the filter's test, handleFile hands a file to one loader, and onScanFinished
 * stamps the finish time and calls scan on every loader.
 */
package com.cx.module.data.scan;

import android.content.Context;
import android.text.TextUtils;

import com.cx.module.data.center.DataLoader;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.File;
import java.util.List;
import java.util.Set;

/**
 * scan file handler.
 *
 */
public class ScanFileHandler {
    private static final String TAG = ScanFileHandler.class.getSimpleName();
    private Context context = null;
    private final Set<DataLoader<?>> dataManagers;

    public ScanFileHandler(Context context, Set<DataLoader<?>> dataManagers) {
        this.context = context;
        this.dataManagers = dataManagers;
    }

    /**
     * The timestamp is stored under the request's toString, the same key that
     * FileScanManager.needScan and ScanTask.needsRescan read to skip scans within ten minutes.
     */
    protected void onScanFinished(ScanRequest req) {
        PhoneInfoHelper.putLongPref(this.context, req.toString(), System.currentTimeMillis());
        for (DataLoader<?> dataManager : this.dataManagers) {
            dataManager.scan(req);
        }
    }

    public void handleFile(File file) {
        String fileName = file.getName();
        String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
        fileExt = (fileExt == null ? "" : fileExt.toLowerCase());

        if (this.dataManagers != null) {
            for (DataLoader<?> dataManager : this.dataManagers) {
                List<String> extensions = dataManager.getExtensions();
                // Only the first loader in set iteration order that lists the extension receives
                // the file; exceptions it throws are logged and the scan continues.
                if (extensions != null && extensions.contains(fileExt)) {
                    try {
                        dataManager.onFileScanned(file, fileName, fileExt);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogHelper.logWtfArgs(TAG, "handlerFile has error.", file, e);
                    }
                    break;
                }
            }
        } else {
            LogHelper.logError(TAG, "findFile, mDataMgrs is null.");
        }
    }

    public boolean acceptFile(File file, String name, String extension) {
        // Names starting with a dot are rejected; otherwise the file passes when any loader lists
        // its extension.
        if (!TextUtils.isEmpty(name) && name.startsWith(".")) {
            return false;
        }
        for (DataLoader<?> dataManager : this.dataManagers) {
            List<String> extensions = dataManager.getExtensions();
            if (extensions.contains(extension)) {
                return true;
            }
        }
        return false;
    }
}
