/*
 * Drives CFPhoneCode through its inputEdit field, where each setText is one typed digit and a DEL
 * key event removes the last one. The listener's onCodeEntered must stay silent until six digits
 * are held. After that the field must be empty again.
 */
package com.ralveto.wight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The code entry the register and bind screens rest on: six typed digits make one code. */
@RunWith(RobolectricTestRunner.class)
public class CFPhoneCodeTest {

    private String entered;

    @Test
    public void sixDigitsAreHandedOnAndDeleteTakesTheLastBack() {
        CFPhoneCode code = new CFPhoneCode(RuntimeEnvironment.getApplication());
        code.setOnInputListener(new OnCodeListener() {
            @Override
            public void onCodeEntered(String c) {
                entered = c;
            }

            @Override
            public void onConfirm() {
            }
        });
        for (String d : new String[]{"1", "2", "3", "4", "5"}) {
            code.inputEdit.setText(d);
        }
        code.inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        // Five digits minus one delete leave four, so no code is reported yet.
        assertNull(entered);
        code.inputEdit.setText("7");
        code.inputEdit.setText("9");
        // The deleted 5 is gone: the code is 1234 followed by 7 and 9.
        assertEquals("123479", entered);
        assertEquals("", code.inputEdit.getText().toString());
    }
}
