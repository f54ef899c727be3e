/*
 * Empty abstract base type; DeviceInfo extends it, but it declares no members.
 */
package com.cx.tools.c;

public abstract class BaseDeviceInfo {
}
