/*
 * Helpers for scaled bitmap decoding: getImageViewSize picks a target size for an ImageView
 * through a chain of fallbacks, and calculateInSampleSize turns an image's bounds and that target
 * into a BitmapFactory sample factor.
 */
package com.ralveto.remote.image;

import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;

public class ImageUtils {

    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
                /*计算缩放比例*/
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // Returns 1 when the image already fits; otherwise the larger rounded ratio wins. For
        // example, 2000x1000 into 500x400 gives round(4.0)=4 and round(2.5)=3, so the result is 4.
        if (width > reqWidth || height > reqHeight) {
            int widthScale = Math.round((float) width / (float) reqWidth);
            int heightScale = Math.round((float) height / (float) reqHeight);
            inSampleSize = Math.max(widthScale, heightScale);
        }
        return inSampleSize;
    }

    /**
     * Reads a private ImageView int field by reflection; it returns 0 when the field can't be read
     * or holds a value outside 1 to Integer.MAX_VALUE-1, so Integer.MAX_VALUE also gives 0.
     */
    private static int readIntField(Object object, String propertyName) {
        int value = 0;
        try {
            Field field = ImageView.class.getDeclaredField(propertyName);
            field.setAccessible(true);
            int fieldValue = field.getInt(object);

            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        } catch (Exception e) {
        }
        return value;
    }


    /**
     * 根据ImageView获得适当的压缩的宽和高
    * */
    public static ImageSize getImageViewSize(ImageView imageView) {

        final DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
        ImageSize imageSize = new ImageSize();
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        // Each fallback runs only while the value is still zero or negative: measured size, then
        // layout params (MATCH_PARENT and WRAP_CONTENT are negative), then max size, then screen
        // size.
        int width = imageView.getWidth(); // Get actual view width
        if (width <= 0 && layoutParams != null)
            width = layoutParams.width; // Get layout width parameter
        if (width <= 0)
            width = readIntField(imageView, "mMaxWidth"); // Check maxWidth parameter
        if (width <= 0)
            width = displayMetrics.widthPixels;

        int height = imageView.getHeight(); // Get actual view height
        if (height <= 0 && layoutParams != null)
            height = layoutParams.height; // Get layout height parameter
        if (height <= 0)
            height = readIntField(imageView, "mMaxHeight"); // Check maxHeight parameter
        if (height <= 0)
            height = displayMetrics.heightPixels;
        imageSize.width = width;
        imageSize.height = height;
        return imageSize;
    }
}
