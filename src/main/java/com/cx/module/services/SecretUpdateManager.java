package com.cx.module.services;

/**
 * Owner of the secret-album sync: starts SecretAlbumSyncThread once per process. The thread itself
 * imports only on the first run (pref "key_first_sync_secret_data").
 */
public class SecretUpdateManager {
    static final String TAG = SecretUpdateManager.class.getSimpleName();

    private static SecretUpdateManager instance;
    private SecretAlbumSyncThread syncThread;

    public static synchronized SecretUpdateManager getInstance() {
        if (instance == null) {
            instance = new SecretUpdateManager();
        }
        return instance;
    }

    public synchronized void startSync() {
        if (syncThread == null) {
            syncThread = new SecretAlbumSyncThread(this);
            syncThread.start();
        }
    }
}
