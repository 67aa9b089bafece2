/*
 * Receives PayExitDialog's accept choice and its cancel or close choice.
 */
package com.ralveto.wight;

public interface PayExitListener {
	/**
	 * 确认按钮回调
	 */
	void onAccept(PayExitDialog dialog);

	/**
	 * 取消按钮或关闭图标回调
	 */
	void onCancel(PayExitDialog dialog);
}
