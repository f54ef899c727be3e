package com.cx.module.launcher.model;

import java.util.ArrayList;

/**
 * A titled group of recommended apps; position is the header's index in the server's data array.
 */
public class LaunRecommendGroup {
    public final int position;
    public final String title;
    public final ArrayList<LaunNearbyHotBean> items;

    public LaunRecommendGroup(int position, String title, ArrayList<LaunNearbyHotBean> items) {
        this.position = position;
        this.title = title;
        this.items = items;
    }
}
