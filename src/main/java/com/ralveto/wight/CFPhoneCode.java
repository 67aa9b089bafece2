/*
 * Custom view that stacks a transparent, full-size, one-character EditText over a row of six grey
 * digit boxes. Taps and the soft keyboard go to the hidden field, while the boxes show the
 * contents of codeList. The field's text watcher, key listener and editor action listener each
 * receive this view, and they use its package-visible codeList and inputEdit. clear, focus and
 * reset let the owner restart entry.
 */
package com.ralveto.wight;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Six-digit verification code entry: each digit typed into a hidden field is moved into codeList
 * and shown in its own box; the sixth digit hands the code to the listener.
 */
public class CFPhoneCode extends FrameLayout {

    private static final int CODE_LENGTH = 6;

    /**
     * Holds one string per entered digit. refreshDisplay shows at most the first six and treats a
     * size of exactly six as complete.
     */
    List<String> codeList = new ArrayList<>();
    EditText inputEdit;
    InputMethodManager inputMethodManager;
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private OnCodeListener listener;

    public CFPhoneCode(Context context) {
        this(context, null);
    }

    public CFPhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setBackgroundColor(Color.LTGRAY);
            // Width 0 with weight 1 splits the row equally among the six boxes; the 4-unit side
            // margins are raw pixels, not dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(4, 0, 4, 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        inputEdit = new EditText(context);
        inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The field holds at most one character, so each keystroke arrives as a single digit that
        // can then be moved out of it.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        inputEdit.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and no cursor hide the field over the boxes while it still takes input.
        inputEdit.setTextColor(Color.TRANSPARENT);
        inputEdit.setCursorVisible(false);
        inputEdit.addTextChangedListener(new CodeTextWatcher(this));
        inputEdit.setOnKeyListener(new CodeDeleteKeyListener(this));
        inputEdit.setOnEditorActionListener(new CodeEditorActionListener(this));
        // Added after the row, so it lies on top and receives the touches.
        addView(inputEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnInputListener(OnCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows codeList in the boxes; a complete code goes to the listener.
     */
    void refreshDisplay() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Boxes beyond the entered digits are blanked, so removing a digit also empties its
            // box.
            String digit = i < codeList.size() ? codeList.get(i) : "";
            boxes[i].setText(digit);
            code.append(digit);
        }
        // Fires every time this runs with exactly six digits, so redrawing a full code reports it
        // again.
        if (listener != null && codeList.size() == CODE_LENGTH) {
            listener.onCodeEntered(code.toString());
        }
    }

    public void clear() {
        codeList.clear();
        refreshDisplay();
    }

    public void focus() {
        // Queued on the view's message queue rather than run immediately.
        post(new CodeFocusRunnable(this));
    }

    /**
     * Empties codeList and the boxes before queuing focus, so the next digit lands in the first
     * box.
     */
    public void reset() {
        clear();
        focus();
    }
}
