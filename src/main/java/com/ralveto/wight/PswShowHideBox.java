package com.ralveto.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * Check box that masks or shows the password of the EditText handed to setEtPsw.
 */
public class PswShowHideBox extends CheckBox {

    /**
     * Null until setEtPsw is called.
     */
    EditText passwordText;

    public PswShowHideBox(Context context) {
        super(context);
    }

    public PswShowHideBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Until this is called the box has no listener, so checking it changes nothing. A later call
     * replaces both the field and the listener.
     */
    public void setEtPsw(EditText editText) {
        this.passwordText = editText;
        setOnCheckedChangeListener(new PasswordVisibilityListener(this));
    }
}
