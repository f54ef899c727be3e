/*
 * Serializable holder for device identifiers: imei, imsi, mac, brand code and model code.
 */
package com.cx.module.photo.safebox.login;

import java.io.Serializable;

public class PhotoDevice implements Serializable {
    public String imei;
    public String imsi;
    public String mac;
    public String brand_code;
    public String model_code;
}
