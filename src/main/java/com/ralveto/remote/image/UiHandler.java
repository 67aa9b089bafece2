/*
 * Runs on the thread that created it and applies loaded bitmaps to their views.
 */
package com.ralveto.remote.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class UiHandler extends Handler{

    final ImageLoader2 loader;

    UiHandler(ImageLoader2 loader){
            this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
         LoadResult result = (LoadResult) msg.obj;
         Bitmap bitmap = result.bitmap;
         ImageView imageView = result.view;
         String url = result.url;
         // displayImage retags a reused view with its newest URL, so a result for an older URL
         // fails this check and is dropped.
         if (imageView.getTag().toString().equals(url)) {
                ErrorNotifier.logDebug("setImageBitmap" + bitmap + ":" + url);
                imageView.setImageBitmap(bitmap);
                }
        }
}
