/*
 * Holds one cached server app list: the language, version, user, API level and count values of its
 * request header, each set on its own, plus the app models, which are the only part read back.
 */
package com.cx.module.launcher.model;

import java.util.ArrayList;

/**
 * A server app list (cached launcher types such as 23) with its request header values.
 */
public class LaunAppListCacheInfo {
    private String lang;
    private int ver;
    private int usr;
    private int api_level;
    private int app_count;
    /**
     * Starts empty rather than null, so getApplist gives a usable list until setApplist replaces
     * it, even with null.
     */
    private ArrayList<LaunApkModel> applist = new ArrayList<>();

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public void setUsr(int usr) {
        this.usr = usr;
    }

    public void setApi_level(int api_level) {
        this.api_level = api_level;
    }

    public void setApp_count(int app_count) {
        this.app_count = app_count;
    }

    public void setApplist(ArrayList<LaunApkModel> applist) {
        this.applist = applist;
    }

    public ArrayList<LaunApkModel> getApplist() {
        return applist;
    }
}
