package com.baidu.location;

/**
 * Stand-in for Baidu LocSDK's LocationClientOption (not served; setters by their obfuscated
 * letters). The stand-in client uses the mode, the scan span and whether an address is wanted;
 * the other switches are kept only.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress;
    boolean needLocationDescribe;
    boolean needDeviceDirect;
    boolean locationNotify;
    boolean ignoreKillProcess;
    boolean needPoiList;
    boolean ignoreCacheException;

    /** setLocationMode */
    public void a(LocationMode mode) {
        this.mode = mode;
    }

    /** setCoorType */
    public void a(String coorType) {
        this.coorType = coorType;
    }

    /** setScanSpan, in milliseconds; below 1000 means one fix only */
    public void a(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** setIsNeedAddress */
    public void a(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** setIsNeedLocationDescribe */
    public void d(boolean value) {
        this.needLocationDescribe = value;
    }

    /** setNeedDeviceDirect */
    public void c(boolean value) {
        this.needDeviceDirect = value;
    }

    /** setLocationNotify */
    public void b(boolean value) {
        this.locationNotify = value;
    }

    /** setIgnoreKillProcess */
    public void g(boolean value) {
        this.ignoreKillProcess = value;
    }

    /** setIsNeedLocationPoiList */
    public void e(boolean value) {
        this.needPoiList = value;
    }

    /** SetIgnoreCacheException */
    public void f(boolean value) {
        this.ignoreCacheException = value;
    }
}
