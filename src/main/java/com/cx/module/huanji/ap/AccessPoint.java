/*
 * Represents one Wi-Fi network for the hotspot module, built either from a saved WifiConfiguration
 * or from a ScanResult, and passed between components as a Parcelable. Each source sets a fixed
 * SSID, security class and network id. A scan-built entry carries a signal reading. A config-built
 * entry starts at Integer.MAX_VALUE, which getLevel reports as -1. update merges later scan
 * results into an existing entry when SSID and security match, keeping the stronger reading.
 * writeToParcel and the Parcel constructor must list the fields in the same order.
 */
package com.cx.module.huanji.ap;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AccessPoint implements Parcelable, Serializable {
    /**
     * Security classes returned by getSecurity and getScanSecurity; equal values are what let
     * update match a scan result to an existing entry.
     */
    static final int SECURITY_NONE = 0;
    static final int SECURITY_WEP = 1;
    static final int SECURITY_PSK = 2;
    static final int SECURITY_EAP = 3;
    final String ssid;
    public final int security;
    public final int networkId;

    /**
     * Set only by the config and Parcel constructors; a scan-built entry keeps null here, so
     * equals compares it by SSID alone.
     */
    private WifiConfiguration mConfig;

    private int mRssi;
    private WifiInfo mInfo;
    private NetworkInfo.DetailedState mState;

    AccessPoint(Context context, WifiConfiguration config) {
        // Saved configs hold the SSID wrapped in quotes; stripping them lets it compare equal to
        // the bare SSID that a scan result carries.
        ssid = (config.SSID == null ? "" : removeDoubleQuotes(config.SSID));
        security = getSecurity(config);
        networkId = config.networkId;
        mConfig = config;
        // Integer.MAX_VALUE marks that no signal reading exists yet; getLevel maps it to -1.
        mRssi = Integer.MAX_VALUE;
    }

    AccessPoint(Context context, ScanResult result) {
        ssid = result.SSID;
        security = getScanSecurity(result);
        // -1 marks a network that has no saved configuration on the device.
        networkId = -1;
        mRssi = result.level;
    }

    /**
     * 根据扫描信息判断加密信息
     *
     * @param result
     * @return 加密方式
     */
    private static int getScanSecurity(ScanResult result) {
        // Checked in this order, so a capabilities string such as [WPA2-PSK-CCMP][ESS] yields PSK;
        // a string with none of the three markers counts as open.
        if (result.capabilities.contains("WEP")) {
            return SECURITY_WEP;
        } else if (result.capabilities.contains("PSK")) {
            return SECURITY_PSK;
        } else if (result.capabilities.contains("EAP")) {
            return SECURITY_EAP;
        }
        return SECURITY_NONE;
    }

    public static String convertToQuotedString(String string) {
        return "\"" + string + "\"";
    }

    /**
     * 加密方式
     *
     * @param config
     * @return 加密方式
     */
    static int getSecurity(WifiConfiguration config) {
        // Key management is checked before the WEP key, so a config allowing WPA_PSK is PSK even
        // if wepKeys[0] is set; only a config with no PSK, EAP or 802.1X key management reaches
        // the WEP check.
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return SECURITY_PSK;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) ||
                config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return SECURITY_EAP;
        }
        return (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
    }

    public static String removeDoubleQuotes(String string) {
        int length = string.length();
        // Strips one pair of quotes only when the string is at least two characters long and both
        // ends are quotes: Home in quotes becomes Home, while a lone quote character or an
        // unquoted Home is returned unchanged.
        if ((length > 1) && (string.charAt(0) == '"') && (string.charAt(length - 1) == '"')) {
            return string.substring(1, length - 1);
        }
        return string;
    }

    protected AccessPoint(Parcel in) {
        ssid = in.readString();
        security = in.readInt();
        networkId = in.readInt();
        // Reads in exactly the order writeToParcel writes; mState is not parceled, so it comes
        // back null.
        mConfig = in.readParcelable(WifiConfiguration.class.getClassLoader());
        mRssi = in.readInt();
        mInfo = in.readParcelable(WifiInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance matches at once. Otherwise two entries match on SSID, and when both
        // carry a config with a BSSID those BSSIDs must also match; security is not compared.
        boolean same = super.equals(o);
        if (same) {
            return same;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof AccessPoint)) {
            return false;
        }
        same = (ssid.equals(((AccessPoint) o).ssid));
        if (same) {
            if ((mConfig != null) && (((AccessPoint) o).mConfig != null)
                    && (mConfig.BSSID != null) && ((AccessPoint) o).mConfig.BSSID != null) {
                return mConfig.BSSID.equals(((AccessPoint) o).mConfig.BSSID);
            }
            return true;
        }
        return same;
    }

    public WifiConfiguration getConfig() {
        return mConfig;
    }

    public WifiInfo getInfo() {
        return mInfo;
    }

    public int getLevel() {
        // calculateSignalLevel with 4 levels maps the RSSI onto 0 to 3; -1 means there is no
        // reading yet, as for an entry built from a saved config.
        if (mRssi == Integer.MAX_VALUE) {
            return -1;
        }
        int level = WifiManager.calculateSignalLevel(mRssi, 4);
        return level;
    }

    public String getSSID() {
        return ssid;
    }

    NetworkInfo.DetailedState getState() {
        return mState;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ssid=").append(ssid).append("security=").append(security)
                .append("networkId=").append(networkId).append("mRssi=").append(mRssi)
                .append("mState=").append(mState).append("mInfo=").append(mInfo);
        return builder.toString();
    }

    /**
     * 根据扫描的信息更新热点信息
     *
     * @param result
     */
    boolean update(ScanResult result) {
        // A scan result is absorbed only if both SSID and security class match, and the return
        // value tells the caller whether it was. The stored RSSI changes only when the new reading
        // compares stronger.
        if (ssid.equals(result.SSID) && security == getScanSecurity(result)) {
            if (WifiManager.compareSignalLevel(result.level, mRssi) > 0) {
                mRssi = result.level;
            }
            return true;
        }
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here defines the layout that the Parcel constructor reads back.
        dest.writeString(ssid);
        dest.writeInt(security);
        dest.writeInt(networkId);
        dest.writeParcelable(mConfig, flags);
        dest.writeInt(mRssi);
        dest.writeParcelable(mInfo, flags);
    }

    @SuppressWarnings("rawtypes")
    public static final Parcelable.Creator<AccessPoint> CREATOR = new AccessPointCreator();
}
