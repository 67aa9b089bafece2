/*
 * Shows a result message with several buttons and hands every button click to a ViewClickListener.
 * The layout is inflated in the constructor but attached and wired only in onCreate. The result
 * button also switches the view from the install section to the done section.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveto.utils.MResources;

public class ResultDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private String message;
	private TextView resultText;
	private Button resultButton;
	private Button resultButtonAlt;
	private Button loginButton;
	private LinearLayout doneLayout;
	private LinearLayout installLayout;
	/**
	 * Must not be null, because onClick calls it for every click.
	 */
	private ViewClickListener listener;
	private View contentView;

	public ResultDialog(Context context, String message, ViewClickListener listener) {
		super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
		this.context = context;
		this.message = message;
		this.listener = listener;
		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(MResources.resourceId(context, "sjmsg_result", "layout"), null);
	}

	@Override
	public void onClick(View v) {
		// The listener sees the click before the sections switch.
		listener.onViewClick(v);
		if(v.getId() == MResources.resourceId(context, "resultbutton", "id")){
			// Only resultbutton swaps the sections; clicks on resultbutton_e and loginbutton go
			// only to the listener.
			doneLayout.setVisibility(View.VISIBLE);
			installLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
		resultButton = (Button) findViewById(MResources.resourceId(context, "resultbutton", "id"));
		resultButtonAlt = (Button) findViewById(MResources.resourceId(context, "resultbutton_e", "id"));
		resultText = (TextView) findViewById(MResources.resourceId(context, "result", "id"));
		// The message passed to the constructor is shown once, when the dialog is created.
		resultText.setText(message);
		loginButton = (Button) findViewById(MResources.resourceId(context, "loginbutton", "id"));
		loginButton.setOnClickListener(this);
		resultButton.setOnClickListener(this);
		resultButtonAlt.setOnClickListener(this);
		doneLayout = (LinearLayout) findViewById(MResources.resourceId(context, "sjdone", "id"));
		installLayout = (LinearLayout) findViewById(MResources.resourceId(context, "sjinstall", "id"));
	}

}
