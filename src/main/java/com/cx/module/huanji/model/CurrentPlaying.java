package com.cx.module.huanji.model;

import java.io.Serializable;

/**
 * 手势播放对象.
 */
public class CurrentPlaying implements Serializable {

    //当前播放的项
    public int currintIndex;
    //手势播放事件类型
    public int handleType;


}
