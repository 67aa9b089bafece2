package com.ralveto.controller;

/**
 * Reports an operation's outcome with a message.
 * 实名回调函数信息反馈
 */
public interface ResultCallback {

    /**
     * 实名回调请求数据
     *
     * @param status  是否成功
     * @param message 原因
     */
    void onResult(boolean status, String message);
}
