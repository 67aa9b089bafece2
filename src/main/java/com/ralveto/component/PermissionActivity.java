/*
 * Asks for the phone-state and external-storage permissions on behalf of a caller and reports back
 * through one static RequestListener. requestPermission stores the listener and launches the
 * activity; onCreate then requests only the permissions not yet granted.
 * onRequestPermissionsResult either completes the flow or shows a PermissionNoticeDialog that can
 * request again, and onRestart rechecks the permissions while that dialog is up. Each completion
 * calls the listener and then finish(), which clears the static reference, so a launch delivers at
 * most one callback.
 */
package com.ralveto.component;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;

import com.ralveto.common.ApiListenerInfo;
import com.ralveto.wight.PermissionNoticeDialog;

import java.util.ArrayList;

public class PermissionActivity extends Activity {

	private static final String KEY_INPUT_OPERATION = "KEY_INPUT_OPERATION";
	private static final int VALUE_INPUT_PERMISSION = 1;

	/**
	 * Kept static because an Intent can't carry the listener into the new activity. It is set
	 * before launch and cleared in finish.
	 */
	private static RequestListener sRequestListener;
	private PermissionNoticeDialog permissionDialog;

	/**需要获取的权限列表*/
	final static String[] KEY_PERMISSION = {
		Manifest.permission.READ_PHONE_STATE,
		Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	public interface RequestListener{
		public void onRequestCallback();
	}

	/**
	 * Returns the names from strings that are not yet granted, in input order; an empty list means
	 * everything asked for is granted. Activity.checkSelfPermission needs API 23 or later.
	 */
	final ArrayList checkPermission(Activity activity, final String[] strings) {
		ArrayList permissions = new ArrayList();
		for (String str : strings) {
			// 权限是否已经 授权
			int checkSelfPermission = activity.checkSelfPermission(str);
			//未授权
			if (checkSelfPermission != PERMISSION_GRANTED) {
				//等待授权
				permissions.add(str);
			}
		}
		return permissions;
	}

	private boolean goSetting(Context context) {
		try {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts("package", context.getPackageName(), null);
			intent.setData(uri);
			context.startActivity(intent);
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns true when the system would show no rationale for either permission. After a denial,
	 * this usually means the user has chosen not to be asked again, so a new request would show no
	 * prompt.
	 */
	private boolean noRequest(){
		boolean phoneRequest = shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE);
		Log.v("permission","no phone " + phoneRequest);
		boolean storageRequest = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Log.v("permission","no phone " + storageRequest);
		return !phoneRequest
		&& !storageRequest;
	}
	
	
	/**
	 * SDK请求权限
	 * */
	public static void requestPermission(Context context, RequestListener listener) {
		// Must be set before startActivity, because onCreate finishes straight away when it finds
		// no listener.
		sRequestListener = listener;
		Intent intent = new Intent(context, PermissionActivity.class);
		intent.putExtra(KEY_INPUT_OPERATION, VALUE_INPUT_PERMISSION);
		// NEW_TASK lets a context that is not an activity, such as the application context, start
		// this activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void finish() {
		// Clearing the listener here turns any later callback attempt from this instance into a
		// no-op.
		sRequestListener = null;
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Serves as the shared completion step. onCreate, the dialog callback and onRestart all
		// call it directly with dummy arguments to report back and close.
		if (sRequestListener != null) {
			sRequestListener.onRequestCallback();
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		int operation =  intent.getIntExtra(KEY_INPUT_OPERATION,0);

		if (operation == VALUE_INPUT_PERMISSION){
			if (sRequestListener != null){
				ArrayList permissions = checkPermission(this, KEY_PERMISSION);
				// When nothing is missing, the request is skipped and the flow completes at once
				// through onActivityResult.
				if (!permissions.isEmpty()) {
					//如果权限是没有被授予，则申请权限
					requestPermissions(
						(String[]) permissions.toArray(new String[permissions.size()]),
					VALUE_INPUT_PERMISSION);
				} else {
					onActivityResult(0, 0, new Intent());
				}
			}else{
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed, so the user can't leave before the flow reports to the listener.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(
		int requestCode,
		String[] permissions,
		int[] grantResults) {
		for(String permiss:permissions){
			Log.v("permissions",permiss);
		}
		// Rechecks only the permissions named in this result. The flow completes if they are all
		// granted, or if neither permission would show a rationale any more.
		ArrayList temp = checkPermission(this, permissions);
		boolean isNoQuest = noRequest();
		if (temp.isEmpty() || isNoQuest) {
			if (sRequestListener != null) {
				sRequestListener.onRequestCallback();
			}
			finish();
		} else {
			// The dialog is created once per activity instance and reused on later denials.
			if (permissionDialog == null) {
				permissionDialog = new PermissionNoticeDialog(
					this, isNoQuest,
					//用户选择完成提交完成
					new ApiListenerInfo() {
						@Override
						public void onSuccess(Object info) {
							// "cancel" from the dialog ends the flow with a callback even though
							// permissions are still missing. Any other value requests again
							// whatever is still denied from the full list.
							if (("cancel").equals(info)) {
								onActivityResult(0, 0, new Intent());
							} else {
								ArrayList temp = checkPermission(
									PermissionActivity.this,
									KEY_PERMISSION
								);
								//重新申请未通过的权限
								if (!temp.isEmpty()) {
									requestPermissions(
										(String[]) temp.toArray(new String[temp.size()]),
										VALUE_INPUT_PERMISSION);
								} else {
									onActivityResult(0, 0, new Intent());
								}
							}
						}
					}
				);
			}

			if (permissionDialog != null && !permissionDialog.isShowing()) {
				if (isNoQuest) {
					permissionDialog.hideConfirmButton();
				}
				permissionDialog.show();
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// On returning to this activity while the dialog is visible, for example from a screen
		// where permissions can be granted, the flow completes if everything is now granted.
		if (permissionDialog != null && permissionDialog.isShowing()) {

			ArrayList permissions = checkPermission(PermissionActivity.this, KEY_PERMISSION);
			if (permissions.isEmpty()) {
				onActivityResult(0, 0, new Intent());
			}
		}
	}
}
