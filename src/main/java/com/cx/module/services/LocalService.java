package com.cx.module.services;

/**
 * Local background work started with the application (MyApplication.onCreate): the secret-album
 * sync of SecretUpdateManager.
 */
public class LocalService {
    private static LocalService instance;

    public static synchronized LocalService getInstance() {
        if (instance == null) {
            instance = new LocalService();
        }
        return instance;
    }

    public void start() {
        SecretUpdateManager.getInstance().startSync();
    }
}
