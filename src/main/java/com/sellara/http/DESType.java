/*
 * Pairs a reply's decryption key with its cipher kind.
 */
package com.sellara.http;

public class DESType {
	public String key;
	public Type type;

	enum Type {
		/**
		 * 混服
		 */
		GAME_BLEND
	}
}
