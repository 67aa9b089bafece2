/*
 * Runs on LoaderThread and takes one queued task per message, whatever the message holds.
 */
package com.ralveto.remote.image;

import android.os.Handler;
import android.os.Message;

class TaskHandler extends Handler {

    final LoaderThread loaderThread;

    TaskHandler(LoaderThread loaderThread){
            this.loaderThread = loaderThread;
    }

    @Override
    public void handleMessage(Message msg) {
            Runnable runnable = loaderThread.loader.takeTask();
            if (runnable != null){
                try {
                loaderThread.loader.threadPool.execute(runnable);
                } catch (Exception e) {
                e.printStackTrace();
                }
                try {
                // Acquired after submitting, so this thread blocks while every permit is held;
                // messages wait in the Looper and tasks in the queue until a finishing task
                // releases a permit.
                loaderThread.loader.threadSemaphore.acquire();
                } catch (InterruptedException e) {
                e.printStackTrace();
                } catch (NullPointerException e) {
                e.printStackTrace();
                }
            }
            }
}
