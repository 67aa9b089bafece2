package com.ralveto.common;

/**
 * Callback for init: Success when init completes, fail when it does not, each receiving a string.
 */
public interface InitListener {
	
	void Success(String callBack);

	void fail(String callBack);
}
