/*
 * Request body for the device icon query: a language tag fixed at "zh_CN" and a list of devices,
 * serialized to JSON by fastjson.
 */
package com.cx.photo.f2f.logic.domain;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceIconReq  implements Serializable{

    public String lang = "zh_CN";

    public List<DeviceCache> list = new ArrayList<DeviceCache>();

    public String toJson() {
    	return JSON.toJSONString(this);
    }
}
