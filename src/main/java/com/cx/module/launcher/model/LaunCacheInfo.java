/*
 * Mutable holder for one cached launcher entry: its url, name, icon url, package, four Boolean
 * flags, and lists of LaunGroupInfo and LaunTextInfo. Values are written through setters, and only
 * the group list has a getter.
 */
package com.cx.module.launcher.model;

import java.util.ArrayList;
import java.util.List;

public class LaunCacheInfo {
    private String url;

    private String name;

    /**
     * The four Boolean flags start as false rather than null.
     */
    private Boolean enabled = false;

    private Boolean shown = false;

    private Boolean clickable = false;

    private String iconUrl;

    private Boolean visible = false;

    private List<LaunGroupInfo> groups = new ArrayList<>();

    private List<LaunTextInfo> items = new ArrayList<>();

    private String pkg;

    /**
     * Returns this so calls can be chained. Passing null replaces the default empty list, and
     * getGroups then returns null.
     */
    public LaunCacheInfo setGroups(List<LaunGroupInfo> groups) {
        this.groups = groups;
        return this;
    }

    public List<LaunGroupInfo> getGroups() {
        return this.groups;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LaunCacheInfo setItems(List<LaunTextInfo> items) {
        this.items = items;
        return this;
    }

    public void setShown(Boolean shown) {
        this.shown = shown;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setClickable(Boolean clickable) {
        this.clickable = clickable;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

}
