/*
 * Holds an int setting value for each instance. The enabled switch is static, so all instances
 * share it, and it starts as false.
 */
package com.cx.module.huanji.model;

/**
 * 参数配置标识符.
 */
public class ConfigFlag {
    public static boolean enabled = false;
    private int value;
    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
