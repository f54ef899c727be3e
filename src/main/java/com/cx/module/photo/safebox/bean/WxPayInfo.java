package com.cx.module.photo.safebox.bean;

import java.io.Serializable;

/**
 * WeChat pay parameters of a server order (OrderInfo.pay_info).
 */
public class WxPayInfo implements Serializable {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
}
