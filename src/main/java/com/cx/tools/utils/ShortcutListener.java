/*
 * The callback ShortcutUtil calls with the type code after it installs a shortcut.
 */
package com.cx.tools.utils;

public interface ShortcutListener {
    public void onShortcutChanged(byte type);
}
