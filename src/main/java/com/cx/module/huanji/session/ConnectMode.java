package com.cx.module.huanji.session;

/**
 * Online types a device advertises (Device.onLineType); set through HuanjiSdkHandler.setOnLineType.
 */
public class ConnectMode {
    public static final int DEFAULT = 0;
    public static final int OFFLINE = 1;
    public static final int F2F = 2;
    public static final int HOTSPOT = 3;
    public static final int CLIENT = 4;
    public static final int RECEIVE = 5;
    public static final int SEND = 6;
}
