/*
 * Clickable text span that opens the configured description link through an ACTION_VIEW intent,
 * started from the identify dialog's context.
 */
package com.ralveto.wight;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralveto.config.AppConfig;

class DescriptionLinkSpan extends ClickableSpan {
	final IdentifyDialog owner;

	DescriptionLinkSpan(IdentifyDialog identifyDialog) {
		this.owner = identifyDialog;
	}

	/**
	 * The owner's context must be an Activity; any other context fails the cast when the intent is
	 * started and throws a ClassCastException.
	 */
	@Override
	public void onClick(View view) {
		Uri uri = Uri.parse(AppConfig.DESCRIPTION_LINK);
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		((Activity) owner.context).startActivity(intent);
	}
}
