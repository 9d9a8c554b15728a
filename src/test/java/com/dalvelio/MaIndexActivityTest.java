/*
 * Robolectric test of the device list screen. The screen must start SmsService and show saved
 * devices in the order they were inserted. Tapping a row opens the send screen with that row's id,
 * and the add button opens the add form. A device saved while the screen is paused must show once
 * it resumes.
 */
package com.dalvelio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.database.MaDataBase;
import com.server.SmsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MaIndexActivityTest {

    /**
     * Builds the row view fresh, with no view to reuse, and reads its name text.
     */
    private static String nameAt(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)
                .findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void listsDevicesAndOpensTheirScreens() {
        MaDataBase db = EmptyDataBase.open();
        db.insertDeviceData("Home", "1234", "13800000001");
        long office = db.insertDeviceData("Office", "5678", "13800000002");

        ActivityController<MaIndexActivity> controller =
                Robolectric.buildActivity(MaIndexActivity.class).setup();
        MaIndexActivity index = controller.get();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SmsService.class.getName(), service.getComponent().getClassName());

        ListView list = (ListView) index.findViewById(R.id.lv_index);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Home", nameAt(list, 0));
        assertEquals("Office", nameAt(list, 1));

        // The row's item id is its _id, so the send screen gets the Office id; the long is
        // compared with the int extra widened.
        list.performItemClick(null, 1, list.getItemIdAtPosition(1));
        Intent send = shadowOf(index).getNextStartedActivity();
        assertEquals(MaSendActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(office, send.getIntExtra("SEND_ID", -1));

        index.findViewById(R.id.btn_add).performClick();
        assertEquals(MaAddActivity.class.getName(),
                shadowOf(index).getNextStartedActivity().getComponent().getClassName());

        // A device saved while the list is away shows on return.
        db.insertDeviceData("Garage", "0000", "13800000003");
        // Resuming makes the screen load a new cursor, which now holds three rows.
        controller.pause().resume();
        list = (ListView) index.findViewById(R.id.lv_index);
        assertEquals("Garage", nameAt(list, 2));
    }
}
