package com.cx.module.photo.safebox.bean;

import java.io.Serializable;

/**
 * One usual-area history entry from the server; fixTime is a numeric string.
 */
public class AreaBean implements Serializable {
    public int id;
    public String province;
    public String city;
    public String fixTime;
}
