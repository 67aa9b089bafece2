/*
 * Callback receiving the dialog and the zero-based position of the row the user tapped.
 */
package com.ralveto.wight;

public interface OnAccountSelectListener {

    public void onAccountSelected(AccountSelectDialog accountSelectDialog, int position);
}
