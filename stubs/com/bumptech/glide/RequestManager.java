// Stands in for Glide's com.bumptech.glide.RequestManager: load(Uri) names the image to show.
package com.bumptech.glide;

import android.net.Uri;

public class RequestManager {

    RequestManager() {
    }

    public RequestBuilder load(Uri uri) {
        return new RequestBuilder(uri);
    }
}
