/*
 * Plain holder for an enabled flag together with a message and detail text.
 */
package com.cx.module.huanji.model;

public class StatusInfo {
    /**
     * A boxed Boolean, so it is null after the no-argument constructor. The three-argument
     * constructor always sets it.
     */
    public Boolean enabled;
    public String message;
    public String detail;

    public StatusInfo() {

    }

    public StatusInfo(boolean enabled, String message, String detail) {
        this.enabled = enabled;
        this.message = message;
        this.detail = detail;
    }
}
