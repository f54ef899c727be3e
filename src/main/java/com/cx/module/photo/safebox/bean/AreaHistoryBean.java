package com.cx.module.photo.safebox.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Usual-area history list as the server returns it.
 */
public class AreaHistoryBean implements Serializable {
    public List<AreaBean> list;
}
