/*
 * Callback for keyed events whose value is either one string or a string list.
 */
package com.cx.module.hotspot;

import java.util.List;

public interface StateListener {
    void onEvent(String key, String value);

    void onListEvent(String key, List<String> value);
}
