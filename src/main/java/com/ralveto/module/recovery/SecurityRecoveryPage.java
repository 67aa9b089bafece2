/*
 * Recovery page that resets a password by answering a security question. Tapping the question
 * label with a new account calls onAccountEntered, and the questions come back through
 * showOptions, which stores that account, refills options and opens the popup. Tapping again with
 * the same account just reopens the popup. Picking an entry writes it into the label, and submit
 * sends the account, label text, answer and password to SecurityListener. inflate must run first,
 * because setupPopup anchors the popup to the label.
 */
package com.ralveto.module.recovery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveto.utils.MResources;
import com.ralveto.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SecurityRecoveryPage extends BasePage {
    private EditText accountInput;
    /**
     * Package-private, like popup and options, so PopupItemClickListener can write the chosen
     * question and dismiss the popup.
     */
    TextView questionText;
    private EditText answerInput;
    private EditText passwordInput;
    private Button submitButton;

    ListPopupWindow popup;
    ListAdapter adapter;
    List<String> options = new ArrayList<>();
    private SecurityListener listener;

    /**
     * Account whose questions are currently in options. It starts empty, and because an empty
     * account is rejected, the first tap always goes to the listener.
     */
    private String lastAccount = "";

    public SecurityRecoveryPage(Context context) {
        super(context);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        this.container = (ViewGroup) inflater.inflate(MResources.resourceId(container.getContext(), "sjviewpage_find_pwd_security", "layout"),
                container, false);

        accountInput = (EditText) this.container.findViewById(MResources.resourceId(container.getContext(), "et_userName_sec", "id"));
        accountInput.requestFocus();
        questionText = (TextView) this.container.findViewById(MResources.resourceId(container.getContext(), "tv_sec", "id"));
        answerInput = (EditText) this.container.findViewById(MResources.resourceId(container.getContext(), "et_sec_ans", "id"));
        passwordInput = (EditText) this.container.findViewById(MResources.resourceId(container.getContext(), "et_pwd_sec", "id"));
        submitButton = (Button) this.container.findViewById(MResources.resourceId(container.getContext(), "btn_pwd_sec", "id"));

        CommonUtils.setCompoundDrawableAt(accountInput, 0, 0, 0, 50, 50);
        CommonUtils.setCompoundDrawableAt(questionText, 0, 0, 0, 50, 50);
        CommonUtils.setCompoundDrawableAt(answerInput,0,0,0,50,50);
        CommonUtils.setCompoundDrawableAt(passwordInput,0,0,0,50,50);

        // Called last because the popup anchors to questionText, which is bound above.
        setupPopup();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        submitButton.setOnClickListener(clickListener);
        questionText.setOnClickListener(clickListener);
    }

    public void setListener(SecurityListener listener) {
        this.listener = listener;
    }

    public void showOptions(String lastAccount, List<String> questions) {
        // options is cleared and refilled in place, so the index lookups in PopupItemClickListener
        // match the new adapter.
        this.lastAccount = lastAccount;
        this.options.clear();
        this.options.addAll(questions);
        adapter = new ArrayAdapter<String>(context, MResources.resourceId(context,"sjitem_list", "layout"), options);
        popup.setAdapter(adapter);
        popup.show();
    }

    @Override
    public boolean handleClick(int id) {
        // Submit does no validation. Every field is trimmed except the question, which is sent
        // exactly as the label shows it.
        if (id == MResources.resourceId(context, "btn_pwd_sec", "id")) {
            if (listener != null) {
                String account = accountInput.getText().toString().trim();
                String answer = answerInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                String question = questionText.getText().toString();
                listener.onSubmitSecurity(account, question, answer, password);
            }
            return true;
        }

        if (id == MResources.resourceId(context, "tv_sec", "id")) {
            if (listener != null) {
                String account = accountInput.getText().toString().trim();
                // An empty account shows a toast, and a repeat of the last loaded account reopens
                // the popup without asking the listener again.
                if ("".equals(account)){
                    Toast.makeText(context,"请输入正确账户",Toast.LENGTH_SHORT).show();
                }else if ( options.size() >= 0 && lastAccount.equals(account)) {
                    popup.show();
                } else {
                    listener.onAccountEntered(account);
                }
            }
            // Returns true even when no listener is set, so the click counts as handled.
            return true;
        }
        return false;
    }


    @Override
    public void updateVisibility(int state) {
        super.updateVisibility(state);

    }

    public void setupPopup() {
        // Created once; later calls keep the existing popup and adapter.
        if (popup == null) {
            popup = new ListPopupWindow(context);
            adapter = new ArrayAdapter<String>(context, MResources.resourceId(context,
                    "sjitem_list", "layout"), options);
            popup.setAdapter(adapter);
            popup.setAnchorView(questionText);
            // Modal, so the popup takes focus and closes when the user touches outside it.
            popup.setModal(true);
            popup.setOnItemClickListener(new PopupItemClickListener(this));

        }
    }
}
