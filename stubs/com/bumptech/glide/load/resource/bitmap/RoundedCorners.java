// Stands in for Glide's com.bumptech.glide.load.resource.bitmap.RoundedCorners: the corner radius in pixels,
// drawn by universal-image-loader's RoundedBitmapDisplayer (see RequestOptions).
package com.bumptech.glide.load.resource.bitmap;

public class RoundedCorners {

    private final int roundingRadius;

    /**
     * Glide rejects a radius of zero or less; this stub accepts it.
     */
    public RoundedCorners(int roundingRadius) {
        this.roundingRadius = roundingRadius;
    }

    public int getRoundingRadius() {
        return roundingRadius;
    }
}
