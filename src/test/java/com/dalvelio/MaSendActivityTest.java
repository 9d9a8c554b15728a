/*
 * Robolectric tests of the send screen, plus helpers that other screens' tests reuse to open it,
 * switch it on and tap its command grids. A command goes out as an ACTION_SENDTO intent only when
 * the slide switch is on and a SIM is present. Otherwise a toast explains why and no activity
 * starts. The first test also checks the log row a send adds, the page dots, a command from the
 * third page with a number appended, and the edit button's intent.
 */
package com.dalvelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adapter.AdapterSendAlarm;
import com.adapter.AdapterSendSwitch2;
import com.android.SlipButtonTest;
import com.database.MaDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MaSendActivityTest {

    static ActivityController<MaSendActivity> open(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaSendActivity.class);
        // The id is passed as an int, as the device list does.
        intent.putExtra("SEND_ID", (int) id);
        return Robolectric.buildActivity(MaSendActivity.class, intent).setup();
    }

    private static ViewPager pager(MaSendActivity send) {
        // The pager is the first child of layout_content.
        return (ViewPager) ((LinearLayout) send.findViewById(R.id.layout_content)).getChildAt(0);
    }

    /** Drags the slide switch from its left edge to its right edge. */
    static void switchOn(MaSendActivity send) {
        View slip = send.findViewById(R.id.sbtn_enable);
        SlipButtonTest.touch(slip, MotionEvent.ACTION_DOWN, 2);
        // Moving from x = 2 to two pixels short of the width covers nearly the whole track, well
        // past the middle.
        SlipButtonTest.touch(slip, MotionEvent.ACTION_MOVE, slip.getWidth() - 2);
        SlipButtonTest.touch(slip, MotionEvent.ACTION_UP, slip.getWidth() - 2);
    }

    /** The grid of the pager page whose adapter is of the given class. */
    static GridView page(MaSendActivity send, Class<?> adapter) {
        ViewPager pager = pager(send);
        // Only pages the pager has attached are children, so a page far from the current one is
        // not found until the test moves to it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = (GridView) pager.getChildAt(i);
            if (adapter.isInstance(grid.getAdapter())) {
                return grid;
            }
        }
        throw new AssertionError("no page with " + adapter.getSimpleName());
    }

    static void tap(GridView grid, int position) {
        // The item id passed equals the position.
        grid.performItemClick(null, position, position);
    }

    private static int dot(MaSendActivity send, int id) {
        // Returns the drawable resource that the dot's image was created from.
        return shadowOf(((ImageView) send.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sendsCommandsOnceTheSwitchIsOn() {
        MaDataBase db = EmptyDataBase.open();
        long id = db.insertDeviceData("Home", "1234", "13800000001");
        MaSendActivity send = open(id).get();
        assertEquals("Home", ((TextView) send.findViewById(R.id.tv_title)).getText().toString());

        GridView alarm = page(send, AdapterSendAlarm.class);
        // Before the switch is on, a tap only shows a toast and starts nothing.
        tap(alarm, 0);
        assertEquals(send.getString(R.string.send_open_switch), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(send).getNextStartedActivity());

        switchOn(send);
        tap(alarm, 0);
        Intent sms = shadowOf(send).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000001", sms.getData().toString());
        String[] words = send.getResources().getStringArray(R.array.SmsContent);
        // The body is SmsContent word 0, the password and a newline, then the command word;
        // position 0 uses word 1.
        assertEquals(words[0] + "1234\n" + words[1], sms.getStringExtra("sms_body"));
        Cursor log = db.fetchLogAllData();
        // The newest log row is the last one.
        log.moveToLast();
        assertEquals(words[1], log.getString(log.getColumnIndexOrThrow(MaDataBase.KEY_LOG_CONTENT)));
        assertEquals(MaDataBase.LOG_SEND, log.getInt(log.getColumnIndexOrThrow(MaDataBase.KEY_LOG_TYPE)));

        // Moving to page 2 attaches that page so page can find it, and idling runs the page change
        // that swaps the dots.
        pager(send).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.send_page, dot(send, R.id.iv_page0));
        assertEquals(R.drawable.send_page_now, dot(send, R.id.iv_page2));
        tap(page(send, AdapterSendSwitch2.class), 5);
        // Position 5 of this page sends word 8 with 6 after it.
        assertEquals(words[0] + "1234\n" + words[8] + "6",
                shadowOf(send).getNextStartedActivity().getStringExtra("sms_body"));

        send.findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(send).getNextStartedActivity();
        assertEquals(MaEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, edit.getIntExtra("SEND_ID", -1));
    }

    @Test
    public void refusesToSendWithoutASim() {
        long id = EmptyDataBase.open().insertDeviceData("Home", "1234", "13800000001");
        TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // The SIM state is set before the screen opens, and the switch is still turned on, so only
        // the missing SIM can block the send.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        MaSendActivity send = open(id).get();
        switchOn(send);
        tap(page(send, AdapterSendAlarm.class), 0);
        assertEquals(send.getString(R.string.send_no_sim), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(send).getNextStartedActivity());
    }
}
