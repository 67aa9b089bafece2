// Stands in for Glide's com.bumptech.glide.RequestBuilder: apply(options) then into(view) displays the image
// through universal-image-loader's ImageLoader.displayImage.
package com.bumptech.glide;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RequestBuilder {

    private final Uri uri;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Uri uri) {
        this.uri = uri;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    /**
     * Returns void, unlike Glide's into, which returns a target and asserts the main thread.
     */
    public void into(ImageView view) {
        ImageLoader.getInstance().displayImage(uri == null ? null : uri.toString(), view, options.toDisplayImageOptions());
    }
}
