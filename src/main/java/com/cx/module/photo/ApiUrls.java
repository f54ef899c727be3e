package com.cx.module.photo;

/**
 * 刮刮卡相关请求地址
 */
public class ApiUrls {
    /** 照片列表接口 */
    public static String photoListUrl      = "http://api.server.example/photo/list/?limit=20&start=";

    /** 更多刮刮卡接口 */
    public static String cardMoreUrl       = "http://api.server.example/cardentry/more/";

    /** 刮刮卡信息接口 */
    public static String pointCardInfoUrl = "http://api.server.example/pointcard/info/";

    /** 刮刮卡分值更新接口 */
    public static String pointCardUpdateUrl = "http://api.server.example/pointcard/update/score/";
}
