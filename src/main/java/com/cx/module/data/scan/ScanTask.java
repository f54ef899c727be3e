/*
 * Runs one scan of a request's root directory. start lists the root through ScanFileFilter and
 * splits the entries into slices of about 20. ScanPathRunnable workers run the slices on a shared
 * cached thread pool, and a ScanWaitRunnable waits on the latch. Workers read cancelled,
 * fileFilter and fileHandler. The waiter sets state to FINISH, which needsRescan reads.
 */
package com.cx.module.data.scan;

import android.content.Context;

import com.cx.module.data.center.DataLoader;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.File;
import java.io.FileFilter;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * scan task.
 */
public class ScanTask {
    static final String TAG = ScanTask.class.getSimpleName();

    /**
     * 缺省线程池
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Set by cancel and polled by workers between entries; nothing here resets it, so a cancelled
     * task stays stopped.
     */
    final AtomicBoolean cancelled = new AtomicBoolean(false);

    protected ScanRequest request = null;
    protected FileFilter fileFilter = null;
    protected ScanFileHandler fileHandler;
    CountDownLatch latch = null;
    FileScanManager.ScanState state = FileScanManager.ScanState.INIT;
    private final Set<WeakReference<ScanListener>> listeners = Collections.synchronizedSet(new HashSet<WeakReference<ScanListener>>());

    public ScanTask(Context context, ScanRequest scanRequest, Set<DataLoader<?>> dataManagers) {
        this.request = scanRequest;
        this.fileHandler = new ScanFileHandler(context, dataManagers);
        this.fileFilter = new ScanFileFilter(this);
        this.state = FileScanManager.ScanState.INIT;
    }

    /**
     * Exclude paths match as substrings of getPath, so an entry "/cache" rejects
     * "/sdcard/app/cache/img".
     */
    boolean isScannable(File file) {
        if (null == file) {
            return false;
        } else if (file.isHidden()) {
            return false;
        }
        Set<String> excludePaths = this.request.getExcludePaths();
        if (null == excludePaths || excludePaths.isEmpty()) {
            return true;
        }
        String filePath = file.getPath();
        for (String path : excludePaths) {
            if (filePath.contains(path)) {
                return false;
            }
        }
        return true;
    }

    public void start() {
        LogHelper.logWarningArgs(TAG, "Test-Data ----start----scanRequest=", request,
                ",scanFileHandler:", this.fileHandler);
        state = FileScanManager.ScanState.SCANNING;
        String startScanPath = this.request.getPath();
        File startFile = new File(startScanPath);
        // A missing root gets a zero-count latch, so the waiter returns at once and still records
        // the scan as finished.
        if (!startFile.exists()) {
            latch = new CountDownLatch(0);
            executor.execute(new ScanWaitRunnable(this, 10));
            return;
        }

        File[] fs = startFile.listFiles(fileFilter);
        // 等待扫描完成的超时时间（秒）
        long timeout = 10;
        if (null != fs) {
            timeout = 120;
            int length = fs.length;
            // Slice count is length / 20 + 1, and each of the first count-1 slices holds length /
            // count entries; the last takes the rest. E.g. 50 entries give 3 slices of size 16, so
            // 16, 16 and 18; 10 entries give one slice of 10; 0 entries give one empty slice.
            int countTask = length / 20 + 1;
            latch = new CountDownLatch(countTask);
            int sizeLast = length / countTask;
            for (int i = 0; i < countTask - 1; i++) {
                File[] filesChild = new File[sizeLast];
                System.arraycopy(fs, i * sizeLast, filesChild, 0, sizeLast);
                Runnable runnable = new ScanPathRunnable(this, filesChild);
                executor.execute(runnable);
            }
            File[] filesChildLast = new File[length - (countTask - 1) * sizeLast];
            System.arraycopy(fs, (countTask - 1) * sizeLast, filesChildLast, 0, filesChildLast.length);
            Runnable runnable = new ScanPathRunnable(this, filesChildLast);
            executor.execute(runnable);
        }
        // When the listing is null no worker starts and the waiter gets the 10-second timeout;
        // otherwise it waits up to 120 seconds.
        executor.execute(new ScanWaitRunnable(this, timeout));
    }

    public void cancel(Context ctx) {
        cancelled.set(true);
    }

    public void addListener(ScanListener listener) {
        if (null != listener) {
            // Duplicates are found by identity against still-live references.
            for (WeakReference<ScanListener> reference : this.listeners) {
                if (null != reference &&
                        null != reference.get() &&
                        reference.get() == listener) {
                    return;
                }
            }
            this.listeners.add(new WeakReference<ScanListener>(listener));
        }
    }

    public boolean needsRescan(Context context) {
        // A running task never rescans; a finished or unstarted one rescans when the stored finish
        // time is more than ten minutes old.
        return this.state != FileScanManager.ScanState.SCANNING &&
                System.currentTimeMillis() - PhoneInfoHelper.getLongPref(context, this.request.toString(), 0L) > 600000L;
    }
}
