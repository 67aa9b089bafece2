package com.ralveto.remote.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralveto.utils.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ErrorNotifier {

    /**
     * Downloads and decodes a bitmap scaled to imageView's size, and returns null on any failure.
     */
    public static Bitmap downloadBitmap(String url,ImageView imageView) {
        InputStream inputStream = null;
        try {
            URL urlCon = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) urlCon.openConnection();
            inputStream = new BufferedInputStream(urlConnection.getInputStream());
            // mark/reset lets the same stream be decoded twice, first for bounds and then for
            // pixels. The mark limit is unbounded, so the buffer keeps every byte the bounds pass
            // reads and reset stays valid.
            inputStream.mark(Integer.MAX_VALUE);
            // 解码过程中，压缩图片
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);

            // 获得图片适合显示的宽和高。
            ImageSize imageSize = ImageUtils.getImageViewSize(imageView);

            options.inSampleSize = ImageUtils.calculateInSampleSize(options, imageSize.width, imageSize.height);

            options.inJustDecodeBounds = false;
            inputStream.reset();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream,null,options);
            urlConnection.disconnect();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * Nothing is shown for a null context or an empty message. A null message throws.
     */
    public  static void showToast(Context context, String message){
        if (context != null && !message.equals("")){
            Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Verbose log under the tag "kk".
     */
    public static void logDebug(String content){
        Logger.logVerboseTagged("kk",content);
    }

    /**
     * Copies the response body into mImageFile in 512-byte chunks, through a ".tmp" file that
     * takes its name only once everything is written and flushed, so a broken download never
     * stands as the file. Returns true only then; on failure the partial file is deleted.
     */
    public static boolean downloadToFile(String url, File mImageFile) {
        File tempFile = new File(mImageFile.getAbsolutePath() + ".tmp");
        boolean written = false;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            URL urlCon = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) urlCon.openConnection();
            inputStream  = urlConnection.getInputStream();
            fileOutputStream = new FileOutputStream(tempFile);
            int len = 0;
            byte[] buffer = new byte[512];
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            fileOutputStream.flush();
            written = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
        if (written && tempFile.renameTo(mImageFile)) {
            return true;
        }
        tempFile.delete();
        return false;
    }

}
