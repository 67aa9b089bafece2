package com.ralveto.module.recovery;

/**
 * 手机找回页面的回调
 */

public interface PhoneRecoveryListener {
    /**
     * 提交找回密码
     */
    void onSubmit(String account, String phone,String code,String password);

    /**
     * 发送验证码
     */
    void onRequestCode(String account, String phone);

}
