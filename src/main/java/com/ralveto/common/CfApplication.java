/*
 * Application subclass that adds nothing to YYSDKApplication's onCreate.
 */
package com.ralveto.common;

import com.dralato.release.YYSDKApplication;

public class CfApplication extends YYSDKApplication {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
