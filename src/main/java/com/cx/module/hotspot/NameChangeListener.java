package com.cx.module.hotspot;

/**
 * TimeoutNotifier calls onNameClear with a timeout message for command types 0 and 3.
 */
public interface NameChangeListener {
    void onNameSet(String name);
    void onNameClear(String name);
}
