/*
 * Receives each button click that a ResultDialog forwards, with the clicked view.
 */
package com.ralveto.wight;

import android.view.View;

public interface ViewClickListener {
	public void onViewClick(View view);
}
