// Stands in for Glide's com.bumptech.glide.Glide: with(Context) starts a load that is handed on to
// universal-image-loader (initialised with its default configuration if nobody did so yet).
package com.bumptech.glide;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return new RequestManager();
    }
}
