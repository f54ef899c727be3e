/*
 * Final class that declares no members and cannot be subclassed.
 */
package com.cx.module.hotspot;

public final class Utils {
}
