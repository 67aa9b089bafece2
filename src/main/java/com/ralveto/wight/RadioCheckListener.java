/*
 * Forwards each radio group selection change, as the checked button id, to the owning account-bind
 * dialog.
 */
package com.ralveto.wight;

import android.widget.RadioGroup;

class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
	final AccountBindDialog owner;

	RadioCheckListener(AccountBindDialog accountBindDialog) {
		this.owner = accountBindDialog;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int i) {
		owner.handleCheckedChange(i);
	}
}
