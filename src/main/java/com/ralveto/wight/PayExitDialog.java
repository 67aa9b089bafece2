/*
 * Asks the user to confirm leaving payment, with accept and cancel buttons and a close icon, and
 * passes each choice to a PayExitListener. View ids are looked up by name through MResources, both
 * when wiring views in onCreate and when matching the clicked view in onClick. The dialog never
 * dismisses itself; the listener receives it and decides.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveto.utils.MResources;

public class PayExitDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Button acceptButton;
	private Button cancelButton;
	private ImageView closeImage;
	private PayExitListener mListener;
	/**
	 * Empty means the layout's own text is kept; the two-argument constructor leaves it empty.
	 */
	private String message = "";
	private TextView messageText;

	public PayExitDialog(Context context, PayExitListener listener) {
		super(context,
				MResources.resourceId(context, "Sj_MyDialog", "style"));
		mListener = listener;
	}

	public PayExitDialog(Context context, PayExitListener listener,
			String message) {
		super(context,
				MResources.resourceId(context, "Sj_MyDialog", "style"));
		mListener = listener;
		this.message = message;
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == MResources.resourceId(getContext(), "btn_cancel",
				"id")) {
			// With a null listener the buttons do nothing.
			if (mListener != null) {
				mListener.onCancel(this);
			}
		} else if (id == MResources.resourceId(getContext(), "btn_accept",
				"id")) {
			if (mListener != null) {
				mListener.onAccept(this);
			}
		} else if (id == MResources.resourceId(getContext(), "imgBtn",
				"id")) {
			if (mListener != null) {
				mListener.onCancel(this);
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(MResources.resourceId(getContext(),
				"sjdialog_pay_exit", "layout"));
		acceptButton = ((Button) findViewById(MResources.resourceId(
				getContext(), "btn_accept", "id")));
		cancelButton = ((Button) findViewById(MResources.resourceId(
				getContext(), "btn_cancel", "id")));
		closeImage = ((ImageView) findViewById(MResources.resourceId(
				getContext(), "imgBtn", "id")));
		messageText = ((TextView) findViewById(MResources.resourceId(
				getContext(), "tv_msg", "id")));
		if (!"".equals(message)) {
			messageText.setText(message);
		}

		acceptButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		closeImage.setOnClickListener(this);
		return;
	}
}
