package com.cx.photo;

/**
 * 注：获取到的所有Id值都是常量，定要通过R中相关类获取对应Id值，禁止直接写值
 */

public final class R {

}
