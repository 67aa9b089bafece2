package com.ralveto.controller;

import com.ralveto.analysis.utils.UmengUtils;

/**
 * Runs the delayed tail of an exit: if a listener is present, it reports ExitSuccess with "exit"
 * and then calls UmengUtils.onKillProcess.
 */
class ExitRunnable implements Runnable {
    final ExitConfirmListener outer;

    ExitRunnable(ExitConfirmListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.listener != null) {
            outer.listener.ExitSuccess("exit");
            UmengUtils.onKillProcess();
        }
    }
}
