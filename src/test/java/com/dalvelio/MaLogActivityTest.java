/*
 * Robolectric tests of the log screen. The first sends two alarm commands from a device's send
 * screen and opens the log through row 8 of the edit menu. It checks each row's number, text and
 * time, then clears the log. The second checks that binding a row again leaves its number
 * unchanged. cell reads text from a laid-out row, so the rows must already be on screen.
 */
package com.dalvelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.AdapterSendAlarm;
import com.database.MaDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaLogActivityTest {

    /** The text of view id in the log screen's row. */
    public static String cell(MaLogActivity log, int row, int id) {
        // getChildAt counts only rows that are laid out, starting with the first visible one.
        View item = ((ListView) log.findViewById(R.id.lv_list)).getChildAt(row);
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void showsSentCommandsAndClearsThem() {
        MaDataBase db = EmptyDataBase.open();
        MaSendActivity send = MaSendActivityTest.open(db.insertDeviceData("Home", "1234", "13800000001")).get();
        MaSendActivityTest.switchOn(send);
        // Positions 0 and 1 send SmsContent words 1 and 2, and the log shows them in that order.
        MaSendActivityTest.tap(MaSendActivityTest.page(send, AdapterSendAlarm.class), 0);
        MaSendActivityTest.tap(MaSendActivityTest.page(send, AdapterSendAlarm.class), 1);

        send.findViewById(R.id.btn_edit).performClick();
        MaEditActivity menu = Robolectric.buildActivity(MaEditActivity.class,
                shadowOf(send).getNextStartedActivity()).setup().get();
        ((ListView) menu.findViewById(R.id.lv_edit)).performItemClick(null, 8, 8);
        MaLogActivity log = Robolectric.buildActivity(MaLogActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();

        String[] sms = log.getResources().getStringArray(R.array.SmsContent);
        // Rows share a number while their time is the same.
        assertEquals("1", cell(log, 0, R.id.tv_num));
        // Two sends in the same second get the same time text, so the second row's number is 1 in
        // that case and 2 otherwise.
        assertEquals(cell(log, 0, R.id.tv_time).equals(cell(log, 1, R.id.tv_time)) ? "1" : "2",
                cell(log, 1, R.id.tv_num));
        for (int row = 0; row < 2; row++) {
            assertEquals(sms[row + 1], cell(log, row, R.id.tv_content));
            // The time text is a four-digit year, month and day joined by dashes, then two spaces,
            // then hours, minutes and seconds.
            assertTrue(cell(log, row, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d  \\d\\d:\\d\\d:\\d\\d"));
        }

        log.findViewById(R.id.btn_clear).performClick();
        assertTrue(log.isFinishing());
        assertEquals(0, db.fetchLogAllData().getCount());

        // Opened with no intent extras on an empty log, the screen still closes when clear is
        // pressed.
        MaLogActivity empty = Robolectric.buildActivity(MaLogActivity.class).setup().get();
        empty.findViewById(R.id.btn_clear).performClick();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void aRowBoundAgainKeepsItsNumber() {
        EmptyDataBase.open().insertLogData("Home", "13800000001", "armed", MaDataBase.LOG_RECV);
        MaLogActivity log = Robolectric.buildActivity(MaLogActivity.class).setup().get();
        ListView list = (ListView) log.findViewById(R.id.lv_list);
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", cell(log, 0, R.id.tv_num));
    }
}
