/*
 * Callback that gets each loaded data map through onData and the end of a load through onFinish.
 */
package com.cx.module.data.center;

import java.util.List;
import java.util.Map;

public interface DataListener<T> {
    void onFinish();

    void onData(Map<String, List<T>> data);
}
