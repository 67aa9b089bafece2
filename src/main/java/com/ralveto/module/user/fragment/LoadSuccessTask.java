/*
 * Runs on the main thread after a successful resource load, dismissing the loading dialog before
 * loadWeb loads the start page.
 */
package com.ralveto.module.user.fragment;

class LoadSuccessTask implements Runnable {
  final UserWebLoadCallback callback;

  LoadSuccessTask(UserWebLoadCallback paramUserWebLoadCallback) {
    this.callback = paramUserWebLoadCallback;
  }

  @Override
public void run() {
      callback.fragment.loadDialog.dismiss();
      callback.fragment.loadWeb();
}
}
