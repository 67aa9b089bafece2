/*
 * LRU bitmap cache measured in bytes: each entry costs row bytes times height, e.g. 400 × 100 =
 * 40000 for a 100-pixel-wide, 100-pixel-high ARGB_8888 bitmap.
 */
package com.ralveto.remote.image;

import android.graphics.Bitmap;
import android.util.LruCache;

class MemoryCache extends LruCache<String, Bitmap> {

    final ImageLoader2 loader;

    MemoryCache(ImageLoader2 loader,int cacheSize){
        super(cacheSize);
        this.loader = loader;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}
