/*
 * Marker view contract that only inherits the members of PayCallback.
 */
package com.ralveto.module.user.contract;

import com.ralveto.module.PayCallback;

public interface UserView extends PayCallback {
}
