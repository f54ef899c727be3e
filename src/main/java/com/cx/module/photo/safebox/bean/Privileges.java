package com.cx.module.photo.safebox.bean;

import java.io.Serializable;

/**
 * One VIP privilege line of the renewal page.
 */
public class Privileges implements Serializable {
    public String title;
    public String subtitle;
}
