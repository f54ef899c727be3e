/*
 * Wraps one location client per holder. The constructor creates it with a lazily built default
 * option (3000 ms scan, high accuracy), and callers then swap options, attach listeners and start
 * it. applyOption stops a running client before setting the new option and does not restart it, so
 * start must be called afterwards.
 */
package com.cx.module.services;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationClientHolder {
    private LocationClientOption currentOption;
    private LocationClientOption defaultOption;
    private LocationClient locationClient = null;

    public LocationClientHolder(Context context) {
    	// The lock field is already set when this body runs, since field initializers execute
    	// before the constructor body wherever they appear in the class.
    	synchronized (lock) {
    		if (locationClient == null) {
    			locationClient = new LocationClient(context);
    			locationClient.setLocOption(getDefaultOption());
    		}
    	}
    }

    /**
     * Built once and cached; later calls return the same instance, so any change a caller makes to
     * it persists.
     */
    public LocationClientOption getDefaultOption() {
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            defaultOption.setCoorType("bd09ll");
            defaultOption.setScanSpan(3000);
            defaultOption.setIsNeedAddress(true);
            defaultOption.setIsNeedLocationDescribe(true);
            defaultOption.setNeedDeviceDirect(false);
            defaultOption.setLocationNotify(false);
            defaultOption.setIgnoreKillProcess(true);
            defaultOption.setIsNeedLocationDescribe(true);
            defaultOption.setIsNeedLocationPoiList(true);
            defaultOption.SetIgnoreCacheException(false);
        }
        return defaultOption;
    }

    /**
     * Returns false and changes nothing for null; otherwise the option is set while the client is
     * stopped.
     */
    public boolean applyOption(LocationClientOption option) {
        if (option != null) {
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            currentOption = option;
            locationClient.setLocOption(option);
            return true;
        }
        return false;
    }

    public boolean addListener(BDLocationListener listener) {
        if (listener != null) {
            locationClient.registerLocationListener(listener);
            return true;
        }
        return false;
    }

    private Object lock = new Object();
    public void start() {
    	synchronized (lock) {
    	// Starting only when not already started keeps repeated start calls from restarting
    	// location updates.
    	if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
    	}
    }
    }

    public void removeListener(BDLocationListener listener) {
        if (listener != null) {
            locationClient.unRegisterLocationListener(listener);
        }
    }
}
