/*
 * A Runnable that runs one PlayTimeMonitor tick; the monitor's handler posts it and reposts it.
 */
package com.ralveto.utils;

class MonitorTask implements Runnable {
   final PlayTimeMonitor monitor;
   MonitorTask(PlayTimeMonitor m) {
       this.monitor = m;
   }

    @Override
    public void run() {
        this.monitor.checkPlayTime();
    }
}
