/*
 * Holds a notice row's button, kept as the row view's tag for reuse.
 */
package com.ralveto.wight;

import android.widget.Button;

class NoticeViewHolder {
	final NoticeAdapter adapter;
	Button button;

	NoticeViewHolder(NoticeAdapter adapter) {
		this.adapter = adapter;
	}
}
