/*
 * Serializable holder for an area's geo id, province and city.
 */
package com.cx.module.photo.safebox.login;

import java.io.Serializable;

public class PhotoArea implements Serializable {
    public String geo_id;
    public String province;
    public String city;
}
