/*
 * Copies text to and reads text from the system clipboard, doing nothing or returning null when no
 * clipboard service is available.
 */
package com.ralveto.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Plain-text access to the system clipboard.
 */
public class ClipboardUtils {

    public static void setClipboardText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // The clip gets the label "text" and replaces whatever the clipboard held.
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** The clip's first item as text, or null when the clipboard holds nothing. */
    public static CharSequence getClipboardText(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // coerceToText gives text even for a URI or intent item instead of failing on non-text
        // content.
        return clip.getItemAt(0).coerceToText(context);
    }
}
