/*
 * Runs the repeating SSDP search for SsdpDiscoverer. start opens the native client and schedules
 * discover on a daemon timer, at once and then every INTERVAL_MS. stop cancels the timer and
 * closes the client.
 */
package com.cx.module.huanji.ssdp;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The repeating search of SsdpDiscoverer: starts the SSDP client and sends a search every second.
 */
public class SsdpTask {
    private static final int INTERVAL_MS = 1000;
    private final SsdpDiscoverer owner;
    private Timer timer;

    SsdpTask(SsdpDiscoverer owner) {
        this.owner = owner;
    }

    public synchronized void start() {
        // A live timer means the client is already open, so a repeated start does nothing.
        if (timer != null) {
            return;
        }
        owner.manager.startClient();
        timer = new Timer("ssdp-search", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                owner.manager.discover();
            }
        }, 0, INTERVAL_MS);
    }

    public synchronized void stop() {
        // stopClient runs only while a timer exists, so a second stop does not close the client
        // again.
        if (timer != null) {
            timer.cancel();
            timer = null;
            owner.manager.stopClient();
        }
    }
}
