package com.velsatro.sdk;

/**
 * Error codes passed as the action to onError. ErrorToastRunnable branches on them.
 */
public @interface CodeType {

    //初始化失败
    int TYPE_ONE = 1;
    //登录失败
    int TYPE_TWO = 2;
    //点击频繁
    int TYPE_THREE = 3;
}
