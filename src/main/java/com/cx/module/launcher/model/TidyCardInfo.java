/*
 * Holds one card of the tidy screen: a BaseFileModel of the given type with cycle, sort and flag
 * values, a link, an icon, two titles and their colour texts. All of these are written through
 * setters; this class has no getters for them.
 */
package com.cx.module.launcher.model;

import com.cx.base.model.BaseFileModel;
import com.cx.base.model.FileInfo;

/**
 * A card of the tidy screen: an app to try or a tool, with its texts, colours and display rules.
 */
public class TidyCardInfo extends BaseFileModel {
    private int cycle;
    private int sort;
    private int flag;
    private String url;
    private String icon;
    private String subTitle;
    private String optTitle;
    private String subTitleColor;
    private String optTitleCorlor;

    /**
     * The type goes to BaseFileModel unchanged; every other field stays 0 or null until its setter
     * runs.
     */
    public TidyCardInfo(FileInfo.Type type) {
        super(type);
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setOptTitle(String optTitle) {
        this.optTitle = optTitle;
    }

    public void setSubTitleColor(String subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public void setOptTitleCorlor(String optTitleCorlor) {
        this.optTitleCorlor = optTitleCorlor;
    }
}
