/*
 * Frames a payment screen inside a shared layout. The layout holds a back arrow, a title, a close
 * button and a hidden record button, and onCreateView places the subclass view from
 * createContentView and the text from getTitle into it. Back calls the activity's back press.
 * Close opens a PayExitDialog, and PayExitListener finishes the activity when that dialog is
 * accepted. The record button calls the stored callback once showRecordButton has revealed it.
 * showConfirmDialog runs a RecordCallback directly or behind an IdentifyDialog, depending on
 * AppConfig.
 */
package com.ralveto.module;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveto.config.AppConfig;
import com.ralveto.module.coupon.callback.ResultCallback;
import com.ralveto.utils.MResources;
import com.ralveto.wight.IdentifyDialog;
import com.ralveto.wight.PayExitDialog;

public abstract class BasePayFragment extends PayInfoFragment implements View.OnClickListener{
	protected BaseActivity baseActivity;
	private ImageView backButton;
	private TextView titleView;
	private ImageView closeButton;
	private Button recordButton;
	private PayExitDialog loadingDialog;
	private boolean pendingConfirm = false;
	private ResultCallback recordCallback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views are looked up by resource name through MResources, so the layout and every id used
		// here must exist under exactly these names.
		View retView = inflater.inflate(MResources.resourceId(getActivity(), "sjfrg_pay_base", "layout"), container, false);
		backButton = (ImageView) retView.findViewById(MResources.resourceId(getActivity(), "paybase_goback", "id"));
		titleView = (TextView) retView.findViewById(MResources.resourceId(getActivity(), "paybase_title", "id"));
		closeButton = (ImageView) retView.findViewById(MResources.resourceId(getActivity(), "paybase_close", "id"));
		recordButton = (Button) retView.findViewById(MResources.resourceId(getActivity(), "paybase_record", "id"));
		FrameLayout contentLayout = (FrameLayout)retView.findViewById(MResources.resourceId(getActivity(), "contentLinearLayout", "id"));
		// createContentView runs inside onCreateView, which comes before onActivityCreated.
		// paymentInfo from the intent is therefore not loaded yet when subclasses build their
		// view.
		contentLayout.addView(createContentView(inflater, container, savedInstanceState));
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		titleView.setText(getTitle());
		// The button stays hidden, with no click listener, until showRecordButton runs. The record
		// branch of onClick can only fire after that call.
		recordButton.setVisibility(View.GONE);
		return retView;
	}
	public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
	public abstract String getTitle();
	/**
	 * 需要确认时先弹出确认框，否则直接回调。
	 * @param confirm
	 */
	protected void showConfirmDialog(RecordCallback confirm) {
		if(confirm == null){
			return;
		}
		// With twicePay closed the callback runs at once. Otherwise an IdentifyDialog built with
		// argument 2 is shown, and PayConfirmListener calls onRecord only when its confirm button
		// is clicked.
		if(!AppConfig.validateConfig.twicePay.isOpen){
			confirm.onRecord();
		}else{
			pendingConfirm = true;
			// Without an attached activity no dialog can be built, so the call returns here and
			// onRecord does not run.
			if(getActivity() == null){
				return;
			}
			IdentifyDialog dialog = new IdentifyDialog(getActivity(), 2);
			dialog.setResultListener(new PayConfirmListener(this,confirm));
			dialog.show();
		}
	}



	public void setTitle(String title){
		titleView.setText(title);
	}

	
	protected final void showLoading(String msg){
		// A dialog that is already showing is left alone, so repeated close taps don't stack
		// dialogs. A dismissed one is replaced by a new instance.
		if (loadingDialog != null && loadingDialog.isShowing()){
			return;
		}
		loadingDialog = new PayExitDialog(getActivity(), new PayExitListener(this) , msg);
		loadingDialog.show();
	}
	
	protected boolean canGoBack() {
		return true;
	}


	protected final void showEmptyLoading() {
		showLoading("");
	}
	
	protected final void dismissLoading() {
		if (loadingDialog != null  && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	protected void goBack(){
		getActivity().onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		int res_id = v.getId();
		if (res_id == MResources.resourceId(getActivity(), "paybase_goback", "id")) {// back button
			goBack();
		} else if (res_id == MResources.resourceId(getActivity(), "paybase_close", "id")) {// close button
			// The close button asks, through the exit dialog, whether the top-up has been
			// completed. Accepting finishes the activity via PayExitListener.
			showLoading("确认充值完成了？");
		}else if(res_id == MResources.resourceId(getActivity(), "paybase_record", "id")){
			recordCallback.onResult();
		}
	}

	@Override
	public void onPause() {
		// The dialog is dismissed before the fragment pauses. The next showLoading call then
		// builds a fresh one.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onPause();
	}
	/**
	 * Must be called after onCreateView, because recordButton is only assigned there. Registering
	 * the click listener here is what enables the record branch of onClick.
	 */
	public void showRecordButton(ResultCallback callback,String desc){
		recordButton.setVisibility(View.VISIBLE);
		recordButton.setText(desc);
		recordButton.setOnClickListener(this);
		this.recordCallback = callback;
	}
}
