/*
 * Interface for reporting SDK events: six int action codes for login, pay, order, exit, account
 * and bind, and notify methods for login verification, generic events, H5 order status, the H5
 * payment URL, H5 pay and errors. The login and H5 methods declare checked encoding, key and
 * cipher exceptions that callers must handle.
 */
package com.velsatro.sdk;

import android.content.Context;

import com.velsatro.rh.bean.OrderStatusCallback;
import com.velsatro.rh.entity.RHUserInfo;
import com.ralveto.pay.CfPaymentInfo;
import com.ralveto.user.LoginInfo;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**    
 * SDK事件 
 *
 */
interface SdkEvents {
	//登录事件
	int ACTION_LOGIN=1;
	//支付事件
	int ACTION_PAY=2;
	//获取订单号
	int ACTION_ORDER=3;
	
	//退出事件
	int ACTION_EXIT=4;
	
	//账户事件
	int ACTION_ACCOUNT=5;
	
	//绑定事件
	int ACTION_BIND=6;
	
	//验证事件
	void notifyLogin(Context context, int from, RHUserInfo user,LoginInfo info ) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
	
	/**
	 * Takes an int action such as the ACTION_ codes above, with an order id and a description;
	 * like notifyError, it declares no checked exceptions, so callers need no try block.
	 */
	void notifyEvent(Context context, int action, String cpOrderId, String desc);

	//订单状态接口（H5用）
	void notifyOrderStatus(Context context, int from, String status, String msg, String token, OrderStatusCallback list) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	//H5获取sj后台支付链接(H5用)
	void notifyPayUrl(Context context, int from, String status, String msg, String token, String token2) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
	//支付事件(H5用)
	void notifyPay(Context context, int from, CfPaymentInfo info) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
	//错误信息
	void notifyError(Context context, int from, String errorMsg, String token);
}
