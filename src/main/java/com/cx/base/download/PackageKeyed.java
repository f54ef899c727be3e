/*
 * Exposes the package name an object is keyed by.
 */
package com.cx.base.download;

public interface PackageKeyed {
    public String getPackageName();
}
