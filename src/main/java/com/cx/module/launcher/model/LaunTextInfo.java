/*
 * Plain key/value string pair with public, directly assigned fields.
 */
package com.cx.module.launcher.model;

public class LaunTextInfo {
    public String key;
    public String value;
}
