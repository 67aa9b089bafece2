/*
 * Sets up full-screen activities with no title bar and provides shared helpers for their
 * subclasses. onCreate configures the window, inflates the layout whose id the subclass returns
 * from getContentViewId, and then initialises UserManager with this activity. Subclasses can block
 * the back key with setCanback(false). They can place fragments into a container view with the add
 * or replace helpers, both of which commit even after state has been saved.
 */
package com.ralveto.module;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.ralveto.user.UserManager;
import com.ralveto.utils.CheckUtils;
import com.ralveto.utils.Logger;

/**
 * Base activity: full screen without title, back key can be disabled.
 */

public abstract class BaseActivity extends Activity {
	private boolean canback = true ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is set, so this call has to stay
		// ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window mywindow = getWindow();
		mywindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(getContentViewId());
		initData();
	}

	
	
	/**
	 * Called once per onCreate, after the window flags are set and before UserManager is
	 * initialised.
	 */
	public abstract  int  getContentViewId();

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.logDebugText("onPause");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger.logDebugText("onSaveInstanceState");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key reaches the default handling, and only while canback is true. Any
		// other key, or back while it is disabled, returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(canback){
				return super.onKeyDown(keyCode, event);
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/***
	 * 初始化数据
	 */
	private void initData() {
		UserManager.getInstance().init(this);
	}

	// 添加frogment
	public void addFragmentToActivity(FragmentManager fragmentManager,
			Fragment fragment, int frameId) {
		CheckUtils.requireNotNull(fragmentManager);
		CheckUtils.requireNotNull(fragment);
		if (fragmentManager != null && fragment != null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(frameId, fragment);
			// commitAllowingStateLoss lets the add go through after onSaveInstanceState without an
			// IllegalStateException, but the change can be lost if the activity state is restored.
			transaction.commitAllowingStateLoss();
		}

	}

	// 替换页面 FRAME中的ID
	public void replaceFragmentToActivity(
			FragmentManager fragmentManager,
			Fragment fragment, int frameId) {
		CheckUtils.requireNotNull(fragmentManager);
		CheckUtils.requireNotNull(fragment);
		if (fragmentManager != null && fragment != null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// Replace removes whatever fragments currently sit in frameId before adding this one.
			// It is committed with the same state-loss allowance as the add helper.
			transaction.replace(frameId, fragment);
			transaction.commitAllowingStateLoss();
		}
	}



	public boolean isCanback() {
		return canback;
	}

	public void setCanback(boolean canback) {
		this.canback = canback;
	}
	
	
	
	
}
