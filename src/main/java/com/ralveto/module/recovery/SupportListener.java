package com.ralveto.module.recovery;

/**
 * 帮助页面的回调
 */

public interface SupportListener {
    /**
     * 联系QQ客服
     * @param qq
     */
    void onQqChosen(String qq);

    /**
     * SupportPage never calls this.
     */
    void onPhoneChosen(String phone);
}
