/*
 * Runnable whose run does nothing; it only keeps a helper reference.
 */
package com.game.utils;

class EmptyTask implements Runnable {

    final GreenPlayHelper helper;

    EmptyTask(GreenPlayHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
    }
}
