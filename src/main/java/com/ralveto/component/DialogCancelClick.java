/*
 * Click listener that finishes its DialogActivity when the view it is attached to is clicked.
 */
package com.ralveto.component;

import android.view.View;

class DialogCancelClick implements View.OnClickListener{
    final DialogActivity activity;

    DialogCancelClick(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
