package com.game.sdk.utils;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * A context whose resources MResource reads layouts and ids from.
 */
public class ProxyContextImpl extends ContextWrapper {
    /**
     * Overrides nothing, so every call reaches the base context unchanged.
     */
    public ProxyContextImpl(Context base) {
        super(base);
    }
}
