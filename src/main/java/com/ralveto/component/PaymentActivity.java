/*
 * Runs a payment screen from the PaymentInfo passed in the "sj_pay_info" extra. onCreate first
 * completes that info (user ids and agent channel) and writes it back into the intent. It then
 * shows a PayNoticeDialog when AppConfig.payNotice has both a title and content; otherwise it goes
 * straight to a fragment, which is CashierFragment for type 1 and OrderFragment for any other
 * type. Activity results are forwarded to the cashier fragment. On destroy, pending payment
 * reports are either sent or checked, depending on UserCenterConfig.isSendInfoByServer, and the
 * SDK is sent a close event.
 */
package com.ralveto.component;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ralveto.common.PaymentInfo;
import com.ralveto.config.AppConfig;
import com.ralveto.config.UserCenterConfig;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.module.BaseActivity;
import com.ralveto.module.PayInfoFragment;
import com.ralveto.module.c.ui.CashierFragment;
import com.ralveto.module.c.ui.OrderFragment;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;
import com.ralveto.utils.PaymentReporter;
import com.ralveto.wight.PayNoticeDialog;

public class PaymentActivity extends BaseActivity {
	/**
	 * Filled by setPayInfo from the intent. gotoFragment reads its type, so it must be set before
	 * onNextPage runs.
	 */
	PaymentInfo info;
	// フラグメント
	CashierFragment fragment;

	@Override
	public int getContentViewId() {
		return MResources.resourceId(this, "sjactivity_base", "layout");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 仅收银台类型时才有该界面
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onNextPage because the fragments read info; when info is missing the
		// activity finishes and onNextPage is skipped.
		setPayInfo();
		setResult(49001);
		// A null info means setPayInfo has already called finish, so no page is opened.
		if (info == null) {
			return;
		}
		onNextPage(savedInstanceState);
	}

	/**
	 * 跳转
	 * 
	 * @param savedInstanceState
	 */
	final void gotoFragment(Bundle savedInstanceState) {
		// On a restore the FragmentManager has already recreated the fragment, so nothing is added
		// here.
		if (savedInstanceState == null) {
		
			PayInfoFragment fragmentObj = null;
			// Only type 1 keeps a reference in the fragment field, and that reference is what
			// onActivityResult forwards results to; order pages receive no forwarded results.
			if (info.getType() == 1) {
				fragment = new CashierFragment();
				fragmentObj = fragment;
			} else {
				fragmentObj = new OrderFragment();
			}
			addFragmentToActivity(getFragmentManager(), fragmentObj,
					MResources.resourceId(this, "contentFrame", "id"));
		}
	}

	/**
	 * 是否有支付提示
	 * @return true, 有支付提示，false，无支付提示
	 */
	private boolean hasPayNotice() {
		if ((AppConfig.payNotice != null) && !TextUtils.isEmpty(AppConfig.payNotice.title)
				&& !TextUtils.isEmpty(AppConfig.payNotice.content)) {
			return true;
		}
		return false;
	}

	/**
	 * 下一界面
	 * @param savedInstanceState
	 */
	private void onNextPage(Bundle savedInstanceState) {
		if (hasPayNotice()) {
			onPayNotice(savedInstanceState);
		} else {
			gotoFragment(savedInstanceState);
		}
	}

	/**
	 * 支付提示
	 * @param savedInstanceState
	 */
	private void onPayNotice(Bundle savedInstanceState) {
		PayNoticeDialog dialog = new PayNoticeDialog(this);
		// The dismiss listener is attached before any show, so it is already in place when the
		// dialog is later dismissed.
		dialog.setOnDismissListener(new PaymentDismissListener(this, savedInstanceState));
		
		// When the dialog can't be shown (the activity is finishing, shouldShow is false, or the
		// dialog is already visible), the payment page opens at once instead of waiting for a
		// dismiss.
		if (isFinishing() || !dialog.shouldShow() || dialog.isShowing()) {
			gotoFragment(savedInstanceState);
			return;
		}

		dialog.show();
	}

	/**
	 * 设置支付信息
	 */
	private void setPayInfo() {
		Intent intent = getIntent();
		info = intent.getParcelableExtra("sj_pay_info");
		// 非法支付参数
		if (info == null) {
			Toast.makeText(this, "充值失败", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		// Uid为空时使用当前已验证用户
		UserManager manager = UserManager.getInstance();
		UserInfo uif = manager.getCurrentUser();
		// Only an empty-string uid is replaced, and only while the current user is checked.
		// "".equals(null) is false, so a null uid is left as it is. Example: a uid of "" with a
		// checked user whose id is 12345 becomes "12345".
		if ("".equals(info.getUid()) && uif.checked) {
			info.setUid(uif.userId);
		}
		if ("".equals(info.getGameuid()) && uif.checked) {
			info.setGameuid(uif.userId);
		}
		
		String channel = CommonUtils.getChannel(this);
		// appbox、yxhz 渠道从文件读取渠道号
		if (channel.startsWith("appbox")
		|| channel.startsWith("yxhz")) {
			// For these channels, the value from CommonUtils.getChannel is passed to
			// readAgentFile, and its result becomes the agent.
			channel = CommonUtils.readAgentFile(this, channel);
		}
		info.setAgent(channel);
		// Putting the updated info back into the intent means that later getIntent() readers see
		// the filled-in uid, gameuid and agent rather than the raw extra.
		Bundle bundle = intent.getExtras();
		bundle.putParcelable("sj_pay_info", info);
		intent.putExtras(bundle);
		setIntent(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 上报一次
		if (!UserCenterConfig.isSendInfoByServer) {
			PaymentReporter.getInstance().sendPendingPayments(this);
			PaymentReporter.getInstance().scheduleCheckTask(this);
		} else {
			UserManager manger = UserManager.getInstance();
			UserInfo user = manger.getCurrentUser();
			if (manger.isValidUser(user)) {
				PaymentReporter.getInstance().requestCheck(this, user.userId,
						1);
				PaymentReporter.getInstance().scheduleRetry(this);
			}
		}
		
		SjyxSDK.getInstance().send(2, "close");
		Logger.logWarnText("pay close!");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}
}
