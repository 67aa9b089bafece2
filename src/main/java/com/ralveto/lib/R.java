package com.ralveto.lib;

public final class R {
	private R() {
	}
}
