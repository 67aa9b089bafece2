/*
 * Runnable that ticks the resend countdown of an IdentifyDialog once per second. It writes the
 * remaining seconds into resendText and reposts itself on that view until countdown reaches zero,
 * then clears the text. It stops without doing anything when the dialog has no context or resend
 * view, or is no longer showing.
 */
package com.ralveto.wight;

class CountdownTask implements Runnable {

    final IdentifyDialog dialog;

    CountdownTask(IdentifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            if (dialog.getContext() == null || dialog.resendText == null || !dialog.isShowing()) {
                return;
            }
            if (dialog.countdown > 0) {
                dialog.countdown -= 1;
                dialog.resendText.setText(dialog.countdown + "");
                // Pending ticks are removed before reposting so only one tick chain stays alive. A
                // second start therefore cannot make the count run twice as fast. For example,
                // countdown 60 shows 59 after the first run.
                dialog.resendText.removeCallbacks(dialog.countdownTask);
                dialog.resendText.postDelayed(dialog.countdownTask, 1000);
            } else {
                dialog.resendText.setText("");
                dialog.resendText.removeCallbacks(dialog.countdownTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
