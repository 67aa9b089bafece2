/*
 * A single no-argument callback, which BasePayFragment invokes after optional confirmation.
 */
package com.ralveto.module;

public interface RecordCallback {
	public void onRecord();
}
