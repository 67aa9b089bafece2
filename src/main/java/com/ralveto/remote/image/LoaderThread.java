/*
 * Background thread that gives the loader a Looper-backed TaskHandler, then releases loaderReady
 * so addTask may post messages.
 */
package com.ralveto.remote.image;

import android.os.Looper;

class LoaderThread extends Thread{
    final ImageLoader2 loader;

    LoaderThread(ImageLoader2 loader){
            this.loader = loader;
    }

    @Override
    public void run() {
        Looper.prepare();
        loader.loaderHandler = new TaskHandler(LoaderThread.this);
        loader.loaderReady.release();
        Looper.loop();
    }
}
