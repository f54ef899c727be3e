/*
 * Decrypts safe-box images off the main thread and relays task events to a listener on the main
 * looper. A lazily created singleton holds the application context, a three-thread pool and a weak
 * reference to the latest listener; calls after the first ignore their context argument.
 * decryptImage submits a one-image DecryptScanTask to the pool, while decryptAll starts a batch
 * task on its own thread and keeps it, so stop reaches only that batch task.
 */
package com.cx.module.photo.safebox;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cx.module.data.model.ImagesModel;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DecryptManager {
    static final String TAG = DecryptManager.class.getSimpleName();

    private static DecryptManager instance = null;

    /**
     * Held weakly so a collected listener is skipped by notifyListener; each decrypt call replaces
     * it.
     */
    private WeakReference<DecryptListener> listener;
    private Handler handler = new Handler(Looper.getMainLooper());
    Context appContext;
    ExecutorService executor;
    private DecryptScanTask scanTask;

    private DecryptManager(Context context) {
        appContext = context.getApplicationContext();
        executor = Executors.newFixedThreadPool(3);
    }


    public static DecryptManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DecryptManager.class) {
                if (instance == null) {
                    instance = new DecryptManager(context);
                }
            }
        }
        return instance;
    }

    public void stop() {
        if (scanTask != null) {
            scanTask.stop();
        }
    }

    /**
     * type picks the listener method in UiCallbackTask (0 progress, 1 file result, 2 finished),
     * and args must match it, e.g. type 0 with two Integers.
     */
    public void notifyListener(int type, Object... args) {
        DecryptListener decryptListener = listener == null ? null : listener.get();
        if (decryptListener != null) {
            handler.post(new UiCallbackTask(this, type, decryptListener, args));
        }
    }

    public void decryptImage(ImagesModel image, DecryptListener listener) {
        this.listener = new WeakReference<>(listener);
        DecryptScanTask decryptScanTask = new DecryptScanTask(this);
        decryptScanTask.setImage(image);
        executor.submit(decryptScanTask);
    }

    public void decryptAll(List<ImagesModel> images, DecryptListener listener) {
        this.listener = new WeakReference<>(listener);
        scanTask = new DecryptScanTask(this);
        scanTask.setImages(images);
        new Thread(scanTask).start();
    }




}
