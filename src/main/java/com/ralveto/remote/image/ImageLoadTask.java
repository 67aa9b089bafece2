package com.ralveto.remote.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

/**
 * Loads one image for displayImage: with the flag set it goes through the disk cache (file named by
 * the MD5 of the URL, downloaded when missing), else it decodes straight from the network. The
 * bitmap is kept in memory, handed to the UI thread, and the permit is released on every path.
 */
class ImageLoadTask implements Runnable {

    final ImageLoader2 loader;
    final String imageUrl;
    final boolean useDiskCache;
    final ImageView imageView;

    ImageLoadTask(ImageLoader2 loader, String url, boolean useDiskCache, ImageView imageView) {
        this.loader = loader;
        this.imageUrl = url;
        this.useDiskCache = useDiskCache;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap;
            if (useDiskCache) {
                File imageFile = loader.getDiskCacheFile(imageView.getContext(), loader.md5(imageUrl));
                // The download runs only when the file is missing; an existing file is decoded as
                // is, and a failed download gives null.
                bitmap = imageFile.exists() || ErrorNotifier.downloadToFile(imageUrl, imageFile)
                        ? loader.loadBitmap(imageFile.getAbsolutePath(), imageView) : null;
            } else {
                bitmap = ErrorNotifier.downloadBitmap(imageUrl, imageView);
            }
            // Null bitmaps are not cached, so a later request for the URL tries again.
            if (bitmap != null)
                loader.putBitmapToMemory(imageUrl, bitmap);
            // Called with a null bitmap as well.
            loader.deliverBitmap(imageUrl, imageView, bitmap);
        } catch (Exception e) {
            ErrorNotifier.logDebug("load image failed: " + imageUrl);
        } finally {
            // In finally so a thrown exception still returns the permit; each run gives back
            // exactly one.
            loader.threadSemaphore.release();
        }
    }
}
