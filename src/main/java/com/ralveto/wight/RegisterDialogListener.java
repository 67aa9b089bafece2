/*
 * Receives bind clicks, credential results and cancellations from the identify dialog.
 */
package com.ralveto.wight;

public interface RegisterDialogListener {
	void onBindClicked(IdentifyDialog dialog);

	void onBindResult(IdentifyDialog dialog, String user, String pwd);

	void onBindCanceled(IdentifyDialog dialog);
}
