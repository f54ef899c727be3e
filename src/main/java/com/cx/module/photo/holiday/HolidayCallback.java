/*
 * Receives one check outcome. The task that performs the check chooses the type codes.
 */
package com.cx.module.photo.holiday;

public interface HolidayCallback {
    void onResult(boolean success, int type, String name);
}
