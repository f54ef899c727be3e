/*
 * Groups a list of ApkModel entries under a title and an integer kind; only the list has
 * accessors.
 */
package com.cx.module.data.model;

import java.util.List;

/**
 * apk直接分组
 */

public class ApkGroup {

    private String title;
    private int kind = 0;
    private List<ApkModel> apks;

    public ApkGroup() {
    }

    public ApkGroup(int kind, String title) {
        // Leaves apks null until setApks is called.
        this(kind, title, null);
    }

    public ApkGroup(int kind, String title, List<ApkModel> apks) {
        this.kind = kind;
        this.title = title;
        this.apks = apks;
    }

    public List<ApkModel> getApks() {
        return apks;
    }

    public void setApks(List<ApkModel> apks) {
        this.apks = apks;
    }

}
