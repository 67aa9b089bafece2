/*
 * Annotation carrying the two PayWebViewFragment modes as int constants: 1 loads a given URL, 2
 * asks the presenter.
 */
package com.ralveto.module.c.ui;

public @interface PayMode {
    int MODE_URL = 1;
    int MODE_PAY_CONFIG = 2;
}
