/*
 * Serializable record of one device's identifying fields; DeviceIconFetcher fills only brand and
 * model.
 */
package com.cx.photo.f2f.logic.domain;

import java.io.Serializable;

public class DeviceCache  implements Serializable{

    public String brand;
    public String model;
    public String icon_url;
    public String name;
    public String imei;
    public int ncode;
}
