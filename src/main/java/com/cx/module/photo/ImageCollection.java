/*
 * Accessors for a start and end long, an item list and a selected flag.
 */
package com.cx.module.photo;

import java.util.ArrayList;

public interface ImageCollection<T> {

    long getStartTime();

    long getEndTime();

    ArrayList<T> getImages();

    boolean isSelected();
}
