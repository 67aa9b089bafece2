/*
 * Puts the chosen entry into the security question label and closes the popup. position indexes
 * page.options, the same list the popup's adapter was built on.
 */
package com.ralveto.module.recovery;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final SecurityRecoveryPage page;
    PopupItemClickListener(SecurityRecoveryPage page) {
       this.page=page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        page.questionText.setText(page.options.get(position));
        page.popup.dismiss();
    }
    }
