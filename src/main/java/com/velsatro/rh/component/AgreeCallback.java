/*
 * Receives the user's choice from the notice screen: true for agree, false for reject.
 */
package com.velsatro.rh.component;

public interface AgreeCallback {
    void onAgreeResult(boolean agree);
}
