/*
 * Holds the cached phone-transfer device cards: six header texts, the tip entries and the device
 * entries. Only the device list has a getter; the other fields are just written through setters.
 * Each device entry pairs a card's brand, model, name, image links, sale date and tips with a
 * Device field. Each tip has a subject, an offline text, a link and a type.
 */
package com.cx.module.launcher.model;

import com.cx.base.model.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone-transfer device cards (launcher cache ".devices.json"): header texts, the raw list
 * and the devices with their tips.
 */
public class LaunDevicesCacheInfo {
    private String title;
    private String subtitle;
    private String headline;
    private String description;
    private String cover;
    private String summary;
    /**
     * Starts empty rather than null; setTipsList replaces the list as given.
     */
    private List<TipsInfo> tipsList = new ArrayList<>();
    /**
     * Starts empty, so getDeviceList gives a usable list before setDeviceList runs; passing null
     * to setDeviceList makes the getter return null.
     */
    private List<LaunDevicesListInfo> deviceList = new ArrayList<>();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTipsList(List<TipsInfo> tipsList) {
        this.tipsList = tipsList;
    }

    public List<LaunDevicesListInfo> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<LaunDevicesListInfo> deviceList) {
        this.deviceList = deviceList;
    }

    public static class LaunDevicesListInfo {
        public String mFolderName;
        public String brand;
        public String model;
        public String name;
        public String icon_url;
        public String wallpaper_url;
        public String sale_date;
        public String tips;
        public long lastTime;
        public long activation_time;
        public boolean match;
        public Device device;
    }

    public static class TipsInfo {
        public String subject;
        public String offline;
        public String url;
        public int type;
    }
}
