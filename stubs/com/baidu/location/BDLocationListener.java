package com.baidu.location;

/**
 * Stand-in for Baidu LocSDK's BDLocationListener (not served).
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
