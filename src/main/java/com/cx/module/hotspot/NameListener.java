package com.cx.module.hotspot;

/**
 * TimeoutNotifier calls onNameRemoved with a timeout message when a command of type 1 times out.
 */
public interface NameListener {
    void onNameAdded(String name);
    void onNameRemoved(String name);
}
