/*
 * Scans one slice of a task's top-level entries on the executor. Plain files go straight to the
 * handler. Each directory that passes isScannable is walked recursively through loadChildren, with
 * listings filtered by the task's fileFilter. The cancelled flag is checked before each entry. The
 * task's latch is counted down once per run, so ScanWaitRunnable can finish before its timeout.
 */
package com.cx.module.data.scan;

import com.cx.tools.log.LogHelper;

import java.io.File;

class ScanPathRunnable implements Runnable {
    final ScanTask task;
    private final File[] scanPaths;

    public ScanPathRunnable(ScanTask task, File[] files) {
        this.task = task;
        this.scanPaths = files;
    }

    /**
     * Depth counts from 0 for a directory found inside a slice entry, so directories at depths 0
     * to 4 are listed and one reached at depth 5 is logged and skipped. Nonexistent directories
     * and cancellation end the branch.
     */
    private void loadChildren(int depth, File currentFile) {
        if (depth >= 5) {
            LogHelper.logError(ScanTask.TAG, "arrived MAX_DEPTH." + currentFile);
            return;
        } else if (null == currentFile ||
                !currentFile.exists() ||
                task.cancelled.get()) {
            return;
        }

        File[] fileChildren = currentFile.listFiles(task.fileFilter);
        if (fileChildren != null) {
            for (File child : fileChildren) {
                if (task.cancelled.get()) {
                    break;
                }
                if (child.isDirectory()) {
                    // The filter has already removed hidden directories, but isScannable also
                    // applies the request's exclude paths.
                    if (task.isScannable(child)) {
                        loadChildren(depth + 1, child);
                    }
                } else {
                    task.fileHandler.handleFile(child);
                }
            }
        }
    }

    @Override
    public void run() {
        if (scanPaths == null) {
            LogHelper.logError(ScanTask.TAG, "mScanPaths is null.");
            if (this.task.latch != null) {
                this.task.latch.countDown();
            }
            return;
        }
        long begin = System.currentTimeMillis();
        try {
            for (File scanPath : scanPaths) {
                // Slice entries come from the filtered listing in ScanTask.start but may have
                // vanished since; a plain file goes to the handler without recursion.
                if (scanPath.exists() == false) {
                    LogHelper.logError(ScanTask.TAG, "mScanPath is not exists!" + scanPath.getPath());
                    continue;
                } else if (scanPath.isDirectory() == false) {
                    this.task.fileHandler.handleFile(scanPath);
                    continue;
                }

                File[] fileList = scanPath.listFiles(this.task.fileFilter);
                if (fileList == null) {
                    continue;
                }

                for (File file : fileList) {
                    if (task.cancelled.get()) {
                        LogHelper.logError(ScanTask.TAG, "ScanFile was BREAK");
                        break;
                    }
                    if (file.isDirectory()) {
                        if (task.isScannable(file)) {
                            loadChildren(0, file);
                        } else {
                            LogHelper.logError(ScanTask.TAG, "not LegalPath." + file);
                        }
                    } else {
                        try {
                            task.fileHandler.handleFile(file);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } finally {
            // Counting down in finally releases this slice's share of the latch even if handling
            // throws, so the waiter is not held until its timeout.
            if (this.task.latch != null) {
                this.task.latch.countDown();
                for (File path : scanPaths) {
                    LogHelper.logWarning(ScanTask.TAG, "path:" + path.getAbsolutePath());
                }
                LogHelper.logWarningArgs(ScanTask.TAG, "*********************** The mScanPath: arrived. used time:", (System.currentTimeMillis() - begin));
            } else {
                LogHelper.logError(ScanTask.TAG, "mCountDownLatch is null.");
            }
        }
    }
}
