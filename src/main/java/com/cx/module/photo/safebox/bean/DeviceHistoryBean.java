package com.cx.module.photo.safebox.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Usual-device history list as the server returns it.
 */
public class DeviceHistoryBean implements Serializable {
    public List<DeviceBean> list;
}
