/*
 * Dialog that shows the health-tips layout and closes when its button is tapped. Only type 1 sets
 * the sj_health_tips string as the content; any other type keeps whatever text the layout defines.
 */
package com.ralveto.wight;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralveto.utils.MResources;

/**
 * The health advice for players (type 1), closed with its button.
 */
public class HealthTipsDialog extends BaseDialog implements View.OnClickListener {

    private final int type;

    public HealthTipsDialog(Context context, int type) {
        super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResources.getLayoutId(getContext(), "sjdialog_health_tips"));
        TextView content = (TextView) findViewById(MResources.getId(getContext(), "tv_health_content"));
        if (type == 1) {
            content.setText(MResources.getStringId(getContext(), "sj_health_tips"));
        }
        findViewById(MResources.getId(getContext(), "btn_health_ok")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the OK button is registered with this listener, so any click that reaches here
        // closes the dialog.
        dismiss();
    }
}
