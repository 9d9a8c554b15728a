package com.dalvelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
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
        View item = ((ListView) log.findViewById(R.id.lv_list)).getChildAt(row);
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void showsSentCommandsAndClearsThem() {
        MaDataBase db = EmptyDataBase.open();
        MaSendActivity send = MaSendActivityTest.open(db.insertDeviceData("Home", "1234", "13800000001")).get();
        MaSendActivityTest.switchOn(send);
        MaSendActivityTest.tap(MaSendActivityTest.page(send, AdapterSendAlarm.class), 0);
        MaSendActivityTest.tap(MaSendActivityTest.page(send, AdapterSendAlarm.class), 1);

        send.findViewById(R.id.btn_edit).performClick();
        MaEditActivity menu = Robolectric.buildActivity(MaEditActivity.class,
                shadowOf(send).getNextStartedActivity()).setup().get();
        ((ListView) menu.findViewById(R.id.lv_edit)).performItemClick(null, 8, 8);
        MaLogActivity log = Robolectric.buildActivity(MaLogActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();

        String[] sms = log.getResources().getStringArray(R.array.SmsContent);
        for (int row = 0; row < 2; row++) {
            assertEquals(String.valueOf(row + 1), cell(log, row, R.id.tv_num));
            assertEquals(sms[row + 1], cell(log, row, R.id.tv_content));
            assertTrue(cell(log, row, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d  \\d\\d:\\d\\d:\\d\\d"));
        }

        log.findViewById(R.id.btn_clear).performClick();
        assertTrue(log.isFinishing());
        assertEquals(0, db.fetchLogAllData().getCount());

        MaLogActivity empty = Robolectric.buildActivity(MaLogActivity.class).setup().get();
        empty.findViewById(R.id.btn_clear).performClick();
        assertTrue(empty.isFinishing());
    }
}
