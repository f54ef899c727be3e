/*
 * Holds a single path string that starts as empty rather than null.
 */
package com.cx.module.data.center;

public class PathInfo {
    public String path = "";

}
