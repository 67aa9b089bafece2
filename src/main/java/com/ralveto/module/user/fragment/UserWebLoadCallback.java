/*
 * Receives the result of the fragment's float-resource load and posts LoadSuccessTask or
 * LoadFailTask to the fragment's main-looper handler, so the dialog and WebView work runs on the
 * UI thread whichever thread reports the result.
 */
package com.ralveto.module.user.fragment;

import com.ralveto.module.point.TaskCallback;

class UserWebLoadCallback implements TaskCallback {
  final UserWebfragmentV2 fragment;

  UserWebLoadCallback(UserWebfragmentV2 paramUserWebfragmentV2) {
    this.fragment = paramUserWebfragmentV2;
  }

  @Override
public void onSuccess() {
  fragment.handler.post(new LoadSuccessTask(this));
}

  @Override
public void onFailure() {
  fragment.handler.post(new LoadFailTask(this));
}
}
