package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the SDK's own dialogs; the theme (usually "Sj_MyDialog") is looked up by the caller.
 */
public class BaseDialog extends Dialog {

    /**
     * A theme id of 0 gives the context's default dialog theme.
     */
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
