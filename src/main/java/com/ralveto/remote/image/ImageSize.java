/*
 * Mutable width and height in pixels, both zero until set.
 */
package com.ralveto.remote.image;

public class ImageSize{
        public int width = 0;
        public int height = 0;
    }
