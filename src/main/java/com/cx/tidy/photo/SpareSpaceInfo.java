/*
 * Holds a formatted size split into its number text and its unit text.
 */
package com.cx.tidy.photo;

public class SpareSpaceInfo {
    public String size;
    public String unit;

    public SpareSpaceInfo(String size, String unit) {
        this.size = size;
        this.unit = unit;
    }
}
