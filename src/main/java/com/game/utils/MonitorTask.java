/*
 * Runnable that calls the helper's moitor method each time it runs.
 */
package com.game.utils;

class MonitorTask implements Runnable {

    final GreenPlayHelper helper;

    MonitorTask(GreenPlayHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.moitor();
    }
}
