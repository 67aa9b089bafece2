// Stands in for Glide's com.bumptech.glide.request.RequestOptions: a rounded-corner transform and a
// placeholder, kept as universal-image-loader DisplayImageOptions (memory and disk cache on).
package com.bumptech.glide.request;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class RequestOptions {

    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true);

    public static RequestOptions bitmapTransform(RoundedCorners transformation) {
        RequestOptions options = new RequestOptions();
        options.builder.displayer(new RoundedBitmapDisplayer(transformation.getRoundingRadius()));
        return options;
    }

    /** Shown while loading, and also when the uri is empty or the load fails. */
    public RequestOptions placeholder(int resourceId) {
        builder.showImageOnLoading(resourceId).showImageForEmptyUri(resourceId).showImageOnFail(resourceId);
        return this;
    }

    public DisplayImageOptions toDisplayImageOptions() {
        return builder.build();
    }
}
