package com.cx.module.photo.utils;

import com.alibaba.fastjson.TypeReference;

/**
 * Type reference passed to JSON.parseObject by ResultParser, which casts the result to
 * Result<T>.
 */
final class ResultTypeReference extends TypeReference<com.cx.module.photo.safebox.bean.Result> {

}
