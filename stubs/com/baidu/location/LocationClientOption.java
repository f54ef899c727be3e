package com.baidu.location;

/**
 * Stand-in for Baidu LocSDK's LocationClientOption (not served). The stand-in client uses the
 * mode, the scan span and whether an address is wanted; the other switches are kept only.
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

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** In milliseconds; below 1000 means one fix only. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationDescribe(boolean value) {
        this.needLocationDescribe = value;
    }

    public void setNeedDeviceDirect(boolean value) {
        this.needDeviceDirect = value;
    }

    public void setLocationNotify(boolean value) {
        this.locationNotify = value;
    }

    public void setIgnoreKillProcess(boolean value) {
        this.ignoreKillProcess = value;
    }

    public void setIsNeedLocationPoiList(boolean value) {
        this.needPoiList = value;
    }

    /** With a capital S, as the SDK names it. */
    public void SetIgnoreCacheException(boolean value) {
        this.ignoreCacheException = value;
    }
}
