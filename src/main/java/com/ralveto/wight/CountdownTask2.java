/*
 * Ticks the resend countdown of an AccountBindDialog once per second while the dialog is showing.
 */
package com.ralveto.wight;

class CountdownTask2 implements Runnable {
     final AccountBindDialog dialog;

     CountdownTask2
             (AccountBindDialog accountBindDialog) {
        this.dialog = accountBindDialog;
    }
    @Override
    public void run() {
        try {
            if (dialog.getContext() != null && dialog.resendButton != null && dialog.isShowing()) {
                // Each tick lowers the count and shows it, for example 60 becomes 59 and the
                // button reads "59s", then reposts the dialog's countdownRunnable after 1000 ms.
                // At 0 the button shows the resend text and no further tick is posted.
                if (dialog.countdownSeconds > 0) {
                    dialog.countdownSeconds--;
                    dialog.resendButton.setText(dialog.countdownSeconds + "s");//直接显示数据
                    dialog.resendButton.removeCallbacks(dialog.countdownRunnable);
                    dialog.resendButton.postDelayed(dialog.countdownRunnable, 1000);
                } else {

                    dialog.resendButton.setText("重新发送");
                    dialog.resendButton.removeCallbacks(dialog.countdownRunnable);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
