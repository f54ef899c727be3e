/*
 * Describes a peer device (system type, ports, identifiers, name, lock flag) and converts it
 * through four forms. A Parcel is written and read in one fixed field order, and toOldDeviceJSON
 * and fromOldDeviceJSON use a legacy JSON. toJSONString builds a fuller JSON, and toCookieString
 * builds a "key:value;" string that fromString parses back through getValueFromStr. equals and
 * hashCode rest on the UUID alone, while isSame accepts a match on UUID, IMEI or Android ID.
 * Conversions that call mOperatingSystem.toInt() need the operating system set first, and the
 * no-argument constructor leaves it null.
 */
package com.cx.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cx.tools.log.LogHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Device implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "Device";

    /**
     * Key names shared by the JSON and cookie formats; getValueFromStr finds fields by these exact
     * strings, case included.
     */
    public static final String OPERATINGSYSTEM = "OperatingSystem";
    public static final String UUID = "uuid";
    public static final String TRANSTYPE = "transType";
    public static final String VERSIONCODE = "versionCode";
    public static final String IP = "ip";
    public static final String HTTPPORT = "HttpPort";
    public static final String BRAND = "brand";
    public static final String IMEI = "imei";
    public static final String ANDROIDID = "androidid";
    public static final String DEVICENAME = "devicename";
    public static final String OSVERSION = "osVersion";
    public static final String ONLINETYPE = "onLineType";
    public static final String LASTTIME = "lastTime";
    public static final String ISLOCK = "islock";

    /**
     * Cast to char, 58 is ':' and 59 is ';', the separators getValueFromStr looks for when
     * toCookieString output is parsed back.
     */
    public static final int KEYVALUE_TAG = 58;//58
    public static final int ATT_TAG = 59;//59

    public static enum Type {
        ANDROID(0),             //安卓设备
        IOS(1);                   //IOS设备

        private int nCode;

        private Type(int naType) {
            nCode = naType;
        }

        /**
         * Parses the text as an int. Codes other than 0 and 1 fall back to ANDROID, while null,
         * empty or non-numeric text throws NumberFormatException.
         */
        public static Type toType(String nValue) {
            switch (Integer.parseInt(nValue)) {
                case 0:
                    return ANDROID;
                case 1:
                    return IOS;
                default:
                    return ANDROID;
            }
        }

        public int toInt() {
            return nCode;
        }

        @Override
        public String toString() {
            switch (nCode) {
                case 0:
                    return "android";
                case 1:
                    return "ios";
                default:
                    return String.valueOf(nCode);
            }
        }
    }

    public static enum OnLineType {
        DEFAULT(0),
        OLD_PHONE(1),
        NEW_PHONE(2);

        private int nCode;

        private OnLineType(int onType) {
            nCode = onType;
        }

        /**
         * Maps a raw code to a label, and unknown codes read as "default".
         */
        public static String toString(int code) {
            switch (code) {
                case 0:
                    return "default";
                case 1:
                    return "old phone";
                case 2:
                    return "new phone";
                default:
                    return "default";
            }
        }

        public int toInt() {
            return nCode;
        }
    }

    private Type mOperatingSystem;    //操作系统
    private int mTransType;            // 设备传输类型
    private int mOnLineType;        //连接设备在线方式，老手机、新手机
    private int mVersionCode;        // 在线设备的版本信息
    private int mOSVersion;            //系统版本
    private String mFolderName;

    /**
     * Public, but not part of the Parcel, JSON or cookie forms, so every conversion loses it.
     */
    public boolean isLoacal;
    private int mHttpPort;            // Http端口
    private String mUUID;            // 设备ID
    private String mDeviceName;        // 设备的名称
    private String mBrand;            // 设备品牌
    private String mIMEI;            // 国际码
    private String mAndroidID;        // AndroidID
    private boolean mIsLock = false;
    private String mIP;
    private long mLastTime;
    /**
     * Like isLoacal, no conversion carries this field.
     */
    public String mDevIcon;


    public static final Parcelable.Creator<Device> CREATOR = new DeviceCreator();

    public Device() {
    }

    /**
     * Leaves OS version, IP, brand, IMEI, Android ID, folder and last time at their defaults.
     */
    public Device(Device.Type operatingSystem, int httpPort, int transType, int onLineType, int version, String uuid, String deviceName) {
        LogHelper.logInfo(TAG, "operatingSystem=" + operatingSystem + ",uuid=" + uuid);
        mOperatingSystem = operatingSystem;
        mTransType = transType;
        mOnLineType = onLineType;
        mVersionCode = version;
        mHttpPort = httpPort;
        mUUID = uuid;
        mDeviceName = deviceName;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or reordering a field
     * on one side only shifts every later read. The operating system int goes through a string so
     * Type.toType can map it.
     */
    public Device(Parcel parcel) {
        mOperatingSystem = Device.Type.toType("" + parcel.readInt());
        mTransType = parcel.readInt();
        mOnLineType = parcel.readInt();
        mVersionCode = parcel.readInt();
        mOSVersion = parcel.readInt();
        mHttpPort = parcel.readInt();

        // The lock flag travels as a one-element boolean array, matching writeToParcel.
        boolean[] b = new boolean[1];
        parcel.readBooleanArray(b);
        mIsLock = b[0];

        mIP = parcel.readString();
        mUUID = parcel.readString();
        mDeviceName = parcel.readString();
        mBrand = parcel.readString();
        mIMEI = parcel.readString();
        mAndroidID = parcel.readString();
        mFolderName = parcel.readString();
        mLastTime = parcel.readLong();
    }

    /**
     * Returns the text between the first "key:" and the next ';', or null if "key:" is absent.
     * Example: in "brand:X;imei:Y;" with key "imei", pos0 is 8, pos1 is 14 and the result is "Y".
     * The match is the first occurrence anywhere in the string, not only at a field start. If the
     * key is found but no ';' follows it, substring throws.
     */
    public static String getValueFromStr(String str, String key) {
        String ret = null;

        int pos0 = str.indexOf(key + ":");

        if (pos0 == -1) {
            return null;
        }

        int pos1 = str.indexOf(';', pos0);

        ret = str.substring(pos0 + key.length() + 1, pos1);

        return ret;
    }

    public int getTransType() {
        return mTransType;
    }

    public void setTransType(int transType) {
        this.mTransType = transType;
    }

    public void setOSVersion(int version) {
        this.mOSVersion = version;
    }

    public int getOSVersion() {
        return mOSVersion;
    }

    public int getOnLineType() {
        return mOnLineType;
    }

    public void setOnLineType(int onLineType) {
        this.mOnLineType = onLineType;
    }

    public int getHttpPort() {
        return mHttpPort;
    }

    public void setHttpPort(int httpPort) {
        this.mHttpPort = httpPort;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public void setVersionCode(int versionCode) {
        this.mVersionCode = versionCode;
    }

    public String getIMEI() {
        return mIMEI;
    }

    public void setIMEI(String imei) {
        this.mIMEI = imei;
    }

    public String getBrand() {
        return mBrand;
    }

    public void setBrand(String brand) {
        this.mBrand = brand;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public String getUUID() {
        return mUUID;
    }

    public void setUUID(String mUUID) {
        this.mUUID = mUUID;
    }

    public String getAndroidID() {
        return mAndroidID;
    }

    public void setAndroidID(String androidId) {
        this.mAndroidID = androidId;
    }

    public String getFolderName() {
        return mFolderName;
    }

    public void setFolderName(String folderName) {
        this.mFolderName = folderName;
    }

    public boolean isIsLock() {
        return mIsLock;
    }

    public void setIsLock(boolean mIsLock) {
        this.mIsLock = mIsLock;
    }

    public String getIP() {
        return mIP;
    }

    public void setIP(String mIP) {
        this.mIP = mIP;
    }


    public Type getOperatingSystem() {
        return mOperatingSystem;
    }

    public void setOperatingSystem(Type operatingSystem) {
        this.mOperatingSystem = operatingSystem;
    }

    public long getLastTime() {
        return mLastTime;
    }

    public void setLastTime(long mLastTime) {
        this.mLastTime = mLastTime;
    }

    /**
     * True only when this UUID is non-blank and equal to the other's, so a device with a null or
     * blank UUID is not equal even to itself. hashCode uses the same field, so equal devices hash
     * alike.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof Device) {
            Device device = (Device) object;
            if (this.mUUID != null && this.mUUID.trim().length() > 0 && this.getUUID().equals(device.getUUID())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        return mUUID == null ? 0 : mUUID.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is mirrored by the Parcel constructor, and mOperatingSystem must be
     * non-null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mOperatingSystem.toInt());
        dest.writeInt(mTransType);
        dest.writeInt(mOnLineType);
        dest.writeInt(mVersionCode);
        dest.writeInt(mOSVersion);
        dest.writeInt(mHttpPort);
        boolean[] b = new boolean[1];
        b[0] = mIsLock;
        dest.writeBooleanArray(b);
        dest.writeString(mIP);
        dest.writeString(mUUID);
        dest.writeString(mDeviceName);
        dest.writeString(mBrand);
        dest.writeString(mIMEI);
        dest.writeString(mAndroidID);
        dest.writeString(mFolderName);
        dest.writeLong(mLastTime);
    }

    /**
     * Matches when any one identifier agrees. Each test is skipped when this side's value is null
     * or blank, so blank identifiers never match each other.
     */
    public boolean isSame(Device device) {
        LogHelper.logInfo(TAG, "isSame mUUID=" + mUUID + ", olddevice.uuid=" + device.getUUID());
        LogHelper.logInfo(TAG, "isSame mIMEI=" + mIMEI + ", olddevice.imei=" + device.getIMEI());
        LogHelper.logInfo(TAG, "isSame mAndroidID=" + mAndroidID + ", olddevice.androidid=" + device.getAndroidID() + ", olddevice.folder=" + device.getFolderName());
        if ((mUUID != null && mUUID.trim().length() > 0 && mUUID.equals(device.getUUID()))
                || (mIMEI != null && mIMEI.trim().length() > 0 && mIMEI.equals(device.getIMEI()))
                || (mAndroidID != null && mAndroidID.trim().length() > 0 && mAndroidID.equals(device.getAndroidID()))) {
            return true;
        }

        return false;
    }

    /**
     * 转换成旧设备下面Json格式
     *
     * @return json格式
     */

    public JSONObject toOldDeviceJSON() {
        // Writes the operating system as a string code such as "0", which fromOldDeviceJSON passes
        // to Type.toType. org.json drops a key whose value is null, so unset identifiers are
        // simply absent. Only JSONException is caught, so a null operating system still throws.
        JSONObject obj = new JSONObject();
        try {
            obj.put(OPERATINGSYSTEM, "" + mOperatingSystem.toInt());
            obj.put("uuid", mUUID);
            obj.put("imei", mIMEI);
            obj.put("androidid", mAndroidID);
            obj.put("devicename", mDeviceName);
            obj.put("brand", mBrand);
            obj.put("lastTime", mLastTime);
        } catch (JSONException e) {
            LogHelper.logThrowable(TAG, "", e);
        }

        return obj;
    }

    /**
     * 从旧设备下面Json格式切换成新的对象
     *
     * @param object json对象
     * @return 设备对象
     */
    public static Device fromOldDeviceJSON(JSONObject object) {
        // For missing keys, optString returns empty strings and optLong returns 0, so absent
        // identifiers become "" rather than null. A missing OperatingSystem key gives "", which
        // Type.toType rejects with NumberFormatException.
        Device device = new Device();

        device.setOperatingSystem(Device.Type.toType(object.optString(Device.OPERATINGSYSTEM)));
        device.setUUID(object.optString(Device.UUID));
        device.setIMEI(object.optString(Device.IMEI));
        device.setAndroidID(object.optString(Device.ANDROIDID));
        device.setDeviceName(object.optString(Device.DEVICENAME));
        device.setBrand(object.optString(Device.BRAND));
        device.setLastTime(object.optLong(Device.LASTTIME));

        return device;
    }

    /**
     * 转换成Json格式
     *
     * @return json格式
     */

    public JSONObject toJSONString() {
        // Carries network and identity fields but not the operating system, lock flag, online type
        // or last time, and no parser for this form appears here. Null string fields are left out
        // of the object.
        JSONObject obj = new JSONObject();
        try {
            obj.put(Device.UUID, mUUID);
            obj.put(Device.DEVICENAME, mDeviceName);
            obj.put(Device.TRANSTYPE, mTransType);
            obj.put(Device.VERSIONCODE, mVersionCode);
            obj.put(Device.IP, mIP);
            obj.put(Device.HTTPPORT, mHttpPort);
            obj.put(Device.BRAND, mBrand);
            obj.put(Device.OSVERSION, mOSVersion);
            obj.put(Device.IMEI, mIMEI);
            obj.put(Device.ANDROIDID, mAndroidID);

        } catch (JSONException e) {
            LogHelper.logThrowable(TAG, "", e);
        }

        return obj;
    }

    /**
     * 从String格式切换成新的对象
     *
     * @param str String信息
     * @return 设备对象
     */
    public static Device fromString(String str) {
        // Expects toCookieString's layout. OperatingSystem, HttpPort, onLineType and islock are
        // required, because a missing one reaches Integer.parseInt as null and throws
        // NumberFormatException. transType, versionCode and osVersion are optional and keep 0 when
        // absent.
        Device device = new Device();

        device.setOperatingSystem(Device.Type.toType(getValueFromStr(str, Device.OPERATINGSYSTEM)));

        device.setHttpPort(Integer.parseInt(getValueFromStr(str, Device.HTTPPORT)));
        String tmp = getValueFromStr(str, Device.TRANSTYPE);
        if (tmp != null) {
            device.setTransType(Integer.parseInt(tmp));
        }
        device.setOnLineType(Integer.parseInt(getValueFromStr(str, Device.ONLINETYPE)));
        tmp = getValueFromStr(str, Device.VERSIONCODE);
        if (tmp != null) {
            device.setVersionCode(Integer.parseInt(tmp));
        }
        tmp = getValueFromStr(str, Device.OSVERSION);
        if (tmp != null) {
            device.setOSVersion(Integer.parseInt(tmp));
        }
        // String fields that were null when toCookieString ran were appended as the text "null",
        // so they come back as "null" rather than null.
        device.setBrand(getValueFromStr(str, Device.BRAND));
        device.setIMEI(getValueFromStr(str, Device.IMEI));
        device.setAndroidID(getValueFromStr(str, Device.ANDROIDID));
        device.setUUID(getValueFromStr(str, Device.UUID));
        device.setDeviceName(getValueFromStr(str, Device.DEVICENAME));


        // Any positive value means locked, so the 1 or 0 written by toCookieString round-trips.
        int islock = Integer.parseInt(getValueFromStr(str, Device.ISLOCK));
        if (islock > 0) {
            device.setIsLock(true);
        } else {
            device.setIsLock(false);
        }

        // toCookieString writes no ip entry, so for its output the IP stays null unless some value
        // contains "ip:".
        device.setIP(getValueFromStr(str, Device.IP));
        return device;
    }

    public String toCookieString() {
        // Builds "key:value;" pairs in a fixed order, for example
        // "OperatingSystem:0;HttpPort:8080;...". Values are not escaped, so a ';' inside a name or
        // brand ends that value early when fromString parses it.
        StringBuilder sb = new StringBuilder();

        //组装信息
        sb.append(Device.OPERATINGSYSTEM).append((char) Device.KEYVALUE_TAG)
                .append(mOperatingSystem.toInt()).append((char) Device.ATT_TAG);

        sb.append(Device.HTTPPORT).append((char) Device.KEYVALUE_TAG)
                .append(mHttpPort).append((char) Device.ATT_TAG);

        sb.append(Device.TRANSTYPE).append((char) Device.KEYVALUE_TAG)
                .append(mTransType).append((char) Device.ATT_TAG);

        sb.append(Device.ONLINETYPE).append((char) Device.KEYVALUE_TAG)
                .append(mOnLineType).append((char) Device.ATT_TAG);

        sb.append(Device.VERSIONCODE).append((char) Device.KEYVALUE_TAG)
                .append(mVersionCode).append((char) Device.ATT_TAG);

        sb.append(Device.OSVERSION).append((char) Device.KEYVALUE_TAG)
                .append(mOSVersion).append((char) Device.ATT_TAG);

        sb.append(Device.BRAND).append((char) Device.KEYVALUE_TAG)
                .append(mBrand).append((char) Device.ATT_TAG);

        sb.append(Device.IMEI).append((char) Device.KEYVALUE_TAG)
                .append(mIMEI).append((char) Device.ATT_TAG);

        sb.append(Device.ANDROIDID).append((char) Device.KEYVALUE_TAG)
                .append(mAndroidID).append((char) Device.ATT_TAG);

        sb.append(Device.UUID).append((char) Device.KEYVALUE_TAG)
                .append(mUUID).append((char) Device.ATT_TAG);

        sb.append(Device.DEVICENAME).append((char) Device.KEYVALUE_TAG)
                .append(mDeviceName).append((char) Device.ATT_TAG);

        // The lock flag is written as 1 or 0 so that fromString can parse it as an int.
        sb.append(Device.ISLOCK).append((char) Device.KEYVALUE_TAG);
        if (mIsLock) {
            sb.append(1).append((char) Device.ATT_TAG);
        } else {
            sb.append(0).append((char) Device.ATT_TAG);
        }

        LogHelper.logInfo(TAG, "toCookieString=" + sb.toString());

        return sb.toString();
    }
}
