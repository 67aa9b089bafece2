/*
 * Builds a real Activity, then shows AccountSelectDialog with two names. It checks that the row
 * adapter builds for position 1 reads "player2", and that clicking that row hands position 1 to
 * the dialog's callback.
 */
package com.ralveto.wight;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveto.utils.MResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account choice lists the names it is handed and reports the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class AccountSelectDialogTest {

    /**
     * -1 means no click yet, so a callback that never fires fails the final assert.
     */
    private int chosen = -1;

    @Test
    public void tappedAccountIsReported() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountSelectDialog dialog = new AccountSelectDialog(host, new String[]{"player1", "player2"},
                (d, position) -> chosen = position);
        dialog.show();
        ListView list = dialog.findViewById(MResources.getId(host, "lv_accounts"));
        TextView row = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals("player2", row.getText().toString());
        list.performItemClick(row, 1, 1);
        assertEquals(1, chosen);
    }
}
