package com.cx.module.hotspot;

/**
 * TimeoutNotifier calls onNameClear with a timeout message when a command of type 1 times out.
 */
public interface NameChangeListener {
    void onNameSet(String name);
    void onNameClear(String name);
}
