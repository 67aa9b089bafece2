package com.ralveto.common;

/**
 * Callback for exit: ExitSuccess when exit completes, fail when it does not, each receiving a
 * string.
 */
public interface ExitListener {
	
	void ExitSuccess(String callBack);

	void fail(String callBack);
}
