/*
 * Process-wide holder for the fingerprint generator and cache and a face detector, where start
 * launches the fingerprint scan on a new thread. The instance is built once from the application
 * context, and the face detector is initialised in the constructor, so the first getInstance call
 * does that work.
 */
package com.cx.tidy.photo;

import android.content.Context;

import com.cx.tools.check.cache.FingerprintCache;
import com.cx.tools.check.cache.FingerprintGenerator;
import com.faceplusplus.api.FaceDetecter;

import java.util.concurrent.atomic.AtomicBoolean;

public class TidyManager {
    static final String TAG = TidyManager.class.getSimpleName();

    private static volatile TidyManager instance;

    AtomicBoolean scanning = new AtomicBoolean(false);

    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * The scan task receives this manager and runs on the thread that start creates.
     */
    Runnable scanTask = new FingerprintScanTask(this);

    FingerprintGenerator fingerprintGenerator;
    FingerprintCache fingerprintCache;
    private FaceDetecter faceSdk;
    Context context;

    private TidyManager(Context context) {
        this.context = context;
        fingerprintGenerator = new FingerprintGenerator();
        faceSdk = new FaceDetecter();
        faceSdk.init(context, "YOUR_FACEPP_API_KEY");
        this.fingerprintCache = FingerprintCache.getInstance(context);
    }

    public static TidyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FingerprintCache.class) {
                if (instance == null) {
                    // The application context is stored, so a passed Activity is not retained.
                    instance = new TidyManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void start() {
        // The scanning flag keeps a second scan thread from starting while one still runs.
        if (!scanning.get()) {
            scanning.set(true);
            new Thread(scanTask).start();
        }
    }
}
