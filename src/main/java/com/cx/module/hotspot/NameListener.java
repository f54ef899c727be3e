package com.cx.module.hotspot;

/**
 * TimeoutNotifier calls onNameRemoved with a timeout message for command types 0 and 3.
 */
public interface NameListener {
    void onNameAdded(String name);
    void onNameRemoved(String name);
}
