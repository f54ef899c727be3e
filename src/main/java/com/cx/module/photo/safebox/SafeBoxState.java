package com.cx.module.photo.safebox;

import android.app.Activity;

import com.cx.module.photo.safebox.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared safe box flags and the list of open activities, kept as plain public fields.
 */
public class SafeBoxState {

    private static SafeBoxState instance;

    public List<Activity> activities;

    public boolean scanning;

    public boolean decrypting;

    public boolean locked;

    /**
     * Set when the renewal page is opened from the bank, and when an order is confirmed paid.
     */
    public boolean renewRequested;

    public boolean paid;

    private SafeBoxState() {
        activities = new ArrayList<>();
    }

    /**
     * Lazy creation with double-checked locking on the LoginManager class monitor.
     */
    public static SafeBoxState getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new SafeBoxState();
                }
            }
        }
        return instance;
    }


}
