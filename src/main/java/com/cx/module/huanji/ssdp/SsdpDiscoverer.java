package com.cx.module.huanji.ssdp;

import com.cx.base.model.Device;
import com.cx.module.huanji.jni.SsdpEventListener;
import com.cx.module.huanji.jni.SsdpManager;

import java.util.ArrayList;

/**
 * SSDP discovery of peer devices over SsdpManager (libHuanJi): advertises the local device as its
 * cookie string, and once a listener is set searches every second; each search round posts an
 * event, after which getRegistry().getDevices() holds the peers seen.
 */
public class SsdpDiscoverer {
    private static SsdpDiscoverer instance;

    final SsdpManager manager;
    private final SsdpTask ssdpTask;
    private final Registry registry;
    private Device localDevice;
    private boolean serverStarted;

    /** Must first be called on a Looper thread: native events are handed over through a Handler. */
    public static synchronized SsdpDiscoverer getInstance() {
        if (instance == null) {
            instance = new SsdpDiscoverer();
        }
        return instance;
    }

    private SsdpDiscoverer() {
        manager = new SsdpManager();
        ssdpTask = new SsdpTask(this);
        registry = new Registry(this);
    }

    public void setLocalDevice(Device device) {
        updateLocalDevice(device);
    }

    /** Advertises the device, starting the advertiser on first use. */
    public synchronized void updateLocalDevice(Device device) {
        localDevice = device;
        if (device == null) {
            return;
        }
        if (!serverStarted) {
            manager.onEvent();
            serverStarted = true;
        }
        manager.setServerArg(device.toCookieString(), 0);
    }

    public void setListener(SsdpEventListener listener) {
        manager.setListener(listener);
        ssdpTask.start();
    }

    public SsdpTask getSsdpTask() {
        return ssdpTask;
    }

    public Registry getRegistry() {
        return registry;
    }

    /** Stops searching and advertising. */
    public synchronized void stop() {
        ssdpTask.stop();
        if (serverStarted) {
            manager.stopServer();
            serverStarted = false;
        }
    }

    /** The peers found by the last searches. */
    public static class Registry {
        private final SsdpDiscoverer owner;

        Registry(SsdpDiscoverer owner) {
            this.owner = owner;
        }

        public ArrayList<Device> getDevices() {
            return owner.manager.getAllDevices();
        }
    }
}
