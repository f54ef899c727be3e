package com.cx.module.services;

import android.content.Context;

import com.baidu.location.LocationClientOption;
import com.baidu.location.d_2;
import com.baidu.location.h_2;

public class LocationClientHolder {
    private LocationClientOption currentOption;
    private LocationClientOption defaultOption;
    private h_2 locationClient = null;

    public LocationClientHolder(Context context) {
    	synchronized (lock) {
    		if (locationClient == null) {
    			locationClient = new h_2(context);
    			locationClient.a(getDefaultOption());
    		}
    	}
    }

    public LocationClientOption getDefaultOption() {
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.a(LocationClientOption.LocationMode.Hight_Accuracy);
            defaultOption.a("bd09ll");
            defaultOption.a(3000);
            defaultOption.a(true);
            defaultOption.d(true);
            defaultOption.c(false);
            defaultOption.b(false);
            defaultOption.g(true);
            defaultOption.d(true);
            defaultOption.e(true);
            defaultOption.f(false);
        }
        return defaultOption;
    }

    public boolean applyOption(LocationClientOption option) {
        if (option != null) {
            if (locationClient.b()) {
                locationClient.d();
            }
            currentOption = option;
            locationClient.a(option);
            return true;
        }
        return false;
    }

    public boolean addListener(d_2 listener) {
        if (listener != null) {
            locationClient.b(listener);
            return true;
        }
        return false;
    }

    private Object lock = new Object();
    public void start() {
    	synchronized (lock) {
    	if (locationClient != null && !locationClient.b()) {
            locationClient.c();
    	}
    }
    }

    public void removeListener(d_2 listener) {
        if (listener != null) {
            locationClient.c(listener);
        }
    }
}
