/*
 * Base for categories fed by a file scan. onFileScanned queues the paths that need processing,
 * scan appends an end marker, and a ScanTask thread drains the queue, passing each path to
 * loadSegment and its result to notifyLoaded. At the marker, finishDeal runs onDealEnd, sets
 * enabled again, logs and resets the count, wakes waiters on lock, notifies listeners and records
 * infos. The enabled flag also acts as a guard, because shouldSkip returns it.
 */
package com.cx.module.data.center;

import android.content.Context;

import com.cx.base.model.BaseModel;
import com.cx.module.data.scan.ScanRequest;
import com.cx.module.data.util.CategoryMapper;
import com.cx.tools.log.LogHelper;
import com.cx.tools.log.LogManager;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ScanCenter<T extends BaseModel> extends DataLoader<T> {
    /**
     * True means idle: load sets it to false, and finishDeal sets it back to true.
     */
    private final AtomicBoolean enabled = new AtomicBoolean(true);
    /**
     * Must equal the literal that scan queues, or ScanTask never reaches finishDeal.
     */
    private final String endMarker = "HJ_END_POSITION";
    final BlockingQueue<String> pendingQueue = new LinkedBlockingQueue<String>();
    private final Object lock = new Object();
    /**
     * Number of paths queued in the current run, guarded by lock and reset after it is logged.
     */
    private int count = 0;

    protected ScanCenter(Context context, BusinessCenter.DataArea area, List<String> extensions) {
        super(context, area, extensions);
    }
    protected ScanCenter(Context context, BusinessCenter.DataArea area, String[] extensions) {
        this(context, area, Arrays.asList(extensions));
    }

    private void finishDeal() {
        LogHelper.logInfo(tag, "dealFinish, area:" + getArea());
        // onDealEnd runs before enabled is set again and before listeners get onFinish.
        onDealEnd();
        this.enabled.set(true);
        synchronized (this.lock) {
            LogManager.logKeyValues("scan_end", new String[]{"type", "count", "Time"}, new String[]{CategoryMapper.getCategoryName(this), String.valueOf(ScanCenter.this.count), String.valueOf(System.currentTimeMillis())});
            this.count = 0;
            this.lock.notifyAll();
        }
        notifyLoadFinished();
        recordInfos();
    }

    @Override
    public void scan(ScanRequest request) {
        try {
            // The queue is unbounded and FIFO, so the marker follows every path already queued and
            // those are loaded first.
            this.pendingQueue.put("HJ_END_POSITION");
        }catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogHelper.logInfo(tag, "scanFinish!:" + request);
    }

    @Override
    public void onFileScanned(File file, String category, String tag) {
        // Only needsProcessing decides; category is ignored, and this tag parameter hides the
        // field.
        if(needsProcessing(file)) {
            enqueue(file.getAbsolutePath());
        }
    }

    @Override
    protected abstract boolean needsProcessing(File path);
    protected void setEnabled(boolean enable) {
        this.enabled.set(enable);
    }

    @Override
    public void load() {
        LogHelper.logInfo(tag, "initDealThread...");
        if (shouldSkip()) {
            this.enabled.set(false);
            this.pendingQueue.clear();
            ScanTask scanTask = new ScanTask(ScanCenter.this);
            new Thread(scanTask).start();
            LogManager.logKeyValues("scan_begin", new String[]{"type", "Time"}, new String[]{CategoryMapper.getCategoryName(ScanCenter.this), String.valueOf(System.currentTimeMillis())});
        }
    }

    protected void enqueue(String path) {
        try {
            // The put and the increment share the lock with finishDeal, so the logged count
            // matches the paths taken before the marker.
            synchronized (this.lock) {
                this.pendingQueue.put(path);
                this.count++;
            }
        }catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldSkip() {
        return enabled.get();
    }

    public void onDealEnd(){
    }

    protected BlockingQueue<String> getQueue(){
        return pendingQueue;
    }

    /**
     * Drains the center's queue on its own thread: each path is loaded and sent to the listeners
     * until the end marker that scan() queues, which finishes the run.
     */
    static class ScanTask<T extends BaseModel> implements Runnable {
        private final ScanCenter<T> center;

        ScanTask(ScanCenter<T> center) {
            this.center = center;
        }

        @Override
        public void run() {
            try {
                while (true) {
                    // Blocks until a path or the marker arrives, so the thread waits until scan is
                    // called.
                    String path = center.pendingQueue.take();
                    if (center.endMarker.equals(path)) {
                        center.finishDeal();
                        return;
                    }
                    // loadSegment may return null, as ApkCenter does, or an empty map, as
                    // DocCenter does, and notifyLoaded gets it unchanged.
                    center.notifyLoaded(center.loadSegment(path));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
