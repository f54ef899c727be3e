/*
 * Value object naming a root path and optional exclude substrings. Its equality keys
 * FileScanManager's task map. Its toString is the preference key for the last finish time, so
 * changing that format means earlier timestamps are not found and the next scan runs.
 */
package com.cx.module.data.scan;

import android.text.TextUtils;

import java.util.Set;

/**
 * Scan Request.
 */
public class ScanRequest {
    private String path = null;
    private Set<String> excludePaths = null;

    public ScanRequest(String path) {
        this.path = path;
    }

    public ScanRequest(String path, Set<String> excludePaths) {
        this.path = path;
        this.excludePaths = excludePaths;
    }

    public String getPath() {
        return this.path;
    }

    public Set<String> getExcludePaths() {
        return excludePaths;
    }

    /**
     * A null or empty path makes scan return false without starting anything.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(path);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (getClass() != obj.getClass()) {
            return false;
        } else {
            ScanRequest other = (ScanRequest)obj;
            if (path == null) {
                if (other.path != null) {
                    return false;
                }
            } else if (!path.equals(other.path)) {
                return false;
            }

            // Exclude sets compare by Set.equals, so the same strings in any order match.
            if (excludePaths == null) {
                if (other.excludePaths != null) {
                    return false;
                }
            } else if (!excludePaths.equals(other.excludePaths)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals; e.g. with null excludePaths the result is (0 + 31) *
        // 31 + path.hashCode(), that is 961 plus the path's hash.
        int hexticalCode = 0;
        if (excludePaths == null) {
            hexticalCode += 0;
        } else {
            hexticalCode += excludePaths.hashCode();
        }

        hexticalCode += 31;
        hexticalCode *= 31;

        if (path == null) {
            hexticalCode += 0;
        } else {
            hexticalCode += path.hashCode();
        }

        return hexticalCode;
    }

    @Override
    public String toString() {
        return "ScanRequest [path=" + path + ", excludePath=" + excludePaths + "]";
    }
}
