package com.cx.module.services;

public interface UpdateCheckCallback {
    void onCheckResult(int status); // 0 -- 有版本更新 1--没有版本更新 2--request失败

}
