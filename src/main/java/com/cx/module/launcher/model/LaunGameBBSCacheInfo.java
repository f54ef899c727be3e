/*
 * Holds the game-forum links with a list title. Each entry has a name, intro, logo URL and link
 * URL. The item list starts empty, so getItems is usable until setItems replaces it.
 */
package com.cx.module.launcher.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The game-circle forum links (launcher type 21).
 */
public class LaunGameBBSCacheInfo {
    private String title;
    private List<ListInfo> items = new ArrayList<>();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List<ListInfo> items) {
        this.items = items;
    }

    public List<ListInfo> getItems() {
        return items;
    }

    public static class ListInfo {
        public String intro;
        public String name;
        public String logoUrl;
        public String url;
    }
}
