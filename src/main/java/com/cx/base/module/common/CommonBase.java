package com.cx.base.module.common;

/**
 * module基类
 *
 */
public class CommonBase {
}
