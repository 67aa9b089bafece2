// Stands in for the ShanYan SDK's listener of the one-key login result (the operator token).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
