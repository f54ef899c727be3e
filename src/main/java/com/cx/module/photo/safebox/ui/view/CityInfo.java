/*
 * Serializable holder of a city's id and name with plain getters and setters; toString renders
 * both fields as "Cityinfo [id=..., city_name=...]".
 */
package com.cx.module.photo.safebox.ui.view;

import java.io.Serializable;

public class CityInfo implements Serializable {

    private String id;
    private String city_name;

    public String getCity_name() {
        return city_name;
    }

    public String getId() {
        return id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Cityinfo [id=" + id + ", city_name=" + city_name + "]";
    }

}
