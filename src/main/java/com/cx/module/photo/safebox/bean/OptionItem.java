/*
 * Plain public-field holder for a type code, a name, a list of integer ids and a URL, with no
 * behaviour.
 */
package com.cx.module.photo.safebox.bean;

import java.util.List;

public class OptionItem {
    public int type;
    public String name;
    public List<Integer> ids;
    public String url;
}
