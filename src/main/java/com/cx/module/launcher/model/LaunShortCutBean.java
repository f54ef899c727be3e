package com.cx.module.launcher.model;

import java.util.List;

/**
 * The shortcut configuration (launcher type 142): type is the server's "versionCode"; top items
 * are apps (shortcut type 21), middle items web pages (type 22), bottom items functions.
 */
public class LaunShortCutBean {
    public int type;
    public List<ListBeanInfo> topItems;
    public List<ListBeanInfo> middleItems;
    public List<ListBeanInfo> bottomItems;

    public static class ListBeanInfo {
        public boolean on;
        public String subTitle;
        public String icon;
        public String subDes;
        public String pkg;
        public String url;
        public String className;
        public int mtype;
    }
}
