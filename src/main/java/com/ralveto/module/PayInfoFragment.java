/*
 * Passes a PaymentInfo between fragments through the host activity's intent. setPaymentInfo stores
 * it in the field and in the intent extra "sj_pay_info". onActivityCreated reads it back from that
 * extra, overwriting the field with null if the extra is absent.
 */
package com.ralveto.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralveto.common.PaymentInfo;

public class PayInfoFragment extends BaseFragment{
	public PaymentInfo paymentInfo;
	protected Activity activity;
	
	public void setPaymentInfo(PaymentInfo paymentInfo) {
		this.paymentInfo = paymentInfo;
		// Needs an attached activity, or this throws.
		Intent intent = getActivity().getIntent();
		intent.putExtra("sj_pay_info", paymentInfo);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Intent intent = getActivity().getIntent();
		paymentInfo = intent.getParcelableExtra("sj_pay_info");
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a BaseActivity, otherwise this cast throws ClassCastException. The
		// reference is cleared again in onDestroy.
		this.activity = (BaseActivity)activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.activity = null;
	}
}
