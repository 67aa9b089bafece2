/*
 * Carries a decoded bitmap, its URL and its target view from the loader to UiHandler.
 */
package com.ralveto.remote.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

class LoadResult {

    final ImageLoader2 loader;

    LoadResult(ImageLoader2 loader){
                this.loader = loader;
    }

    Bitmap bitmap;
    String url;
    ImageView view;
}
