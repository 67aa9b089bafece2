/*
 * Callbacks from the security-question page: loading the questions for an account, submitting an
 * answer, and verifying with a phone code.
 */
package com.ralveto.module.recovery;

/**
 * 密保界面的回调
 */

public interface SecurityListener {
    /**
     * 账户被输入
     */
    void onAccountEntered(String account);

    /**
     * 提交
     */
    void onSubmitSecurity(String account, String question, String answer, String password);

    void onVerify(String account, int userId, String phone, String code);
}
