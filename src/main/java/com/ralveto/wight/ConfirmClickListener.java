/*
 * Dialog button listener that reports a cancelled bind to the identify dialog's result listener,
 * and does nothing when no listener is set.
 */
package com.ralveto.wight;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final IdentifyDialog owner;

	ConfirmClickListener(IdentifyDialog identifyDialog) {
		this.owner = identifyDialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		if (owner.resultListener != null) {
			owner.resultListener.onBindCanceled(owner);
		}
	}
}
