/*
 * Follows one device from the send screen through the edit menu to the command editor and back.
 * The edit menu lists the EditSms labels, row 3 opens the editor on the stored command, and after
 * saving, the send screen's alarm page sends the edited text. Each screen is built from the intent
 * the screen before it started, which Robolectric records instead of launching it.
 */
package com.dalvelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.AdapterSendAlarm;
import com.database.MaDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MaEditActivityTest {

    @Test
    public void editedCommandIsWhatTheSendScreenSends() {
        MaDataBase db = EmptyDataBase.open();
        long id = db.insertDeviceData("Home", "1234", "13800000001");
        ActivityController<MaSendActivity> controller = MaSendActivityTest.open(id);
        MaSendActivity send = controller.get();

        send.findViewById(R.id.btn_edit).performClick();
        MaEditActivity menu = Robolectric.buildActivity(MaEditActivity.class,
                shadowOf(send).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) menu.findViewById(R.id.lv_edit);
        String[] words = menu.getResources().getStringArray(R.array.EditSms);
        assertEquals(9, rows.getAdapter().getCount());
        for (int i = 0; i < words.length; i++) {
            assertEquals(words[i], ((TextView) rows.getAdapter().getView(i, null, rows)
                    .findViewById(R.id.tv_name)).getText().toString());
        }

        // Row 3 edits the same command that alarm-page position 3 sends: SmsContent word 4 after
        // the prefix and password.
        rows.performItemClick(null, 3, 3);
        MaEditSubActivity editor = Robolectric.buildActivity(MaEditSubActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        EditText content = (EditText) editor.findViewById(R.id.edt_content);
        String[] sms = editor.getResources().getStringArray(R.array.SmsContent);
        assertEquals(sms[0] + "1234\n" + sms[4], content.getText().toString());
        content.setText("PWD1234\nREPORT");
        editor.findViewById(R.id.btn_save).performClick();
        assertTrue(editor.isFinishing());

        // The send screen is paused and resumed, as it would be on return from the editor, before
        // the tap.
        controller.pause().resume();
        // Sending needs the switch on first.
        MaSendActivityTest.switchOn(send);
        MaSendActivityTest.tap(MaSendActivityTest.page(send, AdapterSendAlarm.class), 3);
        assertEquals("PWD1234\nREPORT",
                shadowOf(send).getNextStartedActivity().getStringExtra("sms_body"));
    }
}
