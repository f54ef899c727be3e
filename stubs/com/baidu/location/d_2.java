package com.baidu.location;

/**
 * Stand-in for Baidu LocSDK's BDLocationListener (not served; obfuscated name {@code d_2},
 * {@code a(BDLocation)} = onReceiveLocation).
 */
public interface d_2 {
    void a(BDLocation location);
}
