/*
 * Callback that receives clicks forwarded by a loading dialog.
 */
package com.ralveto.wight;

import android.view.View;

public interface LoadingClickListener {

	void onLoadingClick(View v);
}
