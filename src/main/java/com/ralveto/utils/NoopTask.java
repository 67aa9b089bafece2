/*
 * A Runnable tied to a PlayTimeMonitor whose run method does nothing.
 */
package com.ralveto.utils;

class NoopTask implements Runnable {
   final PlayTimeMonitor monitor;
   NoopTask(PlayTimeMonitor m) { this.monitor = m; }

    @Override
    public void run() {
    }
}
