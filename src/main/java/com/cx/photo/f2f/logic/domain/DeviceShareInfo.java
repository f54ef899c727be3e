/*
 * Plain holder of four public string fields with no behavior.
 */
package com.cx.photo.f2f.logic.domain;

public class DeviceShareInfo {
    public String primary;

    public String secondary;
    
    public String tertiary;
    
    public String quaternary;
    
}
