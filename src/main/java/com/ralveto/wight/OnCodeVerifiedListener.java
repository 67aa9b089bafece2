/*
 * Called by FollowDialog once the entered redeem code matches.
 */
package com.ralveto.wight;

public interface OnCodeVerifiedListener {
    public void onCodeVerified();
}
