package com.cx.module.photo.safebox.bean;

import java.io.Serializable;

/**
 * One usual-device history entry from the server; fixTime is a numeric string.
 */
public class DeviceBean implements Serializable {
    public int id;
    public String imei;
    public String mac;
    public String brand_code;
    public String model_code;
    public String fixTime;
}
