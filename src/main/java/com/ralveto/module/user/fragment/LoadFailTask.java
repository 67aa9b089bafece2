/*
 * Runs on the main thread after a failed resource load: dismisses the loading dialog, then, if
 * still attached, shows a toast and finishes the activity.
 */
package com.ralveto.module.user.fragment;

class LoadFailTask implements Runnable {
  final UserWebLoadCallback callback;

  LoadFailTask(UserWebLoadCallback paramUserWebLoadCallback) {
    this.callback = paramUserWebLoadCallback;
  }

  @Override
public void run() {
  callback.fragment.loadDialog.dismiss();
  if (callback.fragment.getActivity() == null) {
    return;
  }
  callback.fragment.toast("加载失败,请重新打开游戏");
  callback.fragment.getActivity().finish();
}
}
