/*
 * Robolectric tests of the add form. Filling its three fields and pressing add either saves one
 * device with its eight prepared commands and closes the form, or, when a field is empty, keeps
 * the form open and saves nothing. Each test starts from empty tables through EmptyDataBase.
 */
package com.dalvelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.EditText;

import com.database.MaDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaAddActivityTest {

    private static MaAddActivity add(String name, String psw, String tel) {
        // setup takes the activity through create, start and resume, so its views exist before the
        // fields are filled.
        MaAddActivity add = Robolectric.buildActivity(MaAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.edt_name)).setText(name);
        ((EditText) add.findViewById(R.id.edt_psw)).setText(psw);
        ((EditText) add.findViewById(R.id.edt_tel)).setText(tel);
        add.findViewById(R.id.btn_add).performClick();
        return add;
    }

    @Test
    public void addsADeviceWithItsCommandsOnce() {
        MaDataBase db = EmptyDataBase.open();
        MaAddActivity add = add("Home", "1234", "13800000001");
        assertTrue(add.isFinishing());

        String[] words = add.getResources().getStringArray(R.array.SmsContent);
        String[] columns = {MaDataBase.KEY_ALARM_ARM, MaDataBase.KEY_ALARM_DISARM,
                MaDataBase.KEY_ALARM_STAY, MaDataBase.KEY_ALARM_STATUS, MaDataBase.KEY_ALARM_CLEAR,
                MaDataBase.KEY_ALARM_CUSTOM, MaDataBase.KEY_ALARM_SWITCH_ON,
                MaDataBase.KEY_ALARM_SWITCH_OFF};
        Cursor cursor = db.fetchDeviceAllData();
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Home", cursor.getString(cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_NAME)));
        assertEquals("13800000001", cursor.getString(cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_TEL)));
        // Each command column holds the first SmsContent word, the password and a newline, then a
        // later word: column i takes word i + 1, so the arm column uses word 1.
        for (int i = 0; i < columns.length; i++) {
            assertEquals(words[0] + "1234\n" + words[i + 1],
                    cursor.getString(cursor.getColumnIndexOrThrow(columns[i])));
        }

        // A second device named Home still closes the form but adds no row.
        assertTrue(add("Home", "9999", "13800000002").isFinishing());
        assertEquals(1, db.fetchDeviceAllData().getCount());
    }

    @Test
    public void anEmptyFieldKeepsTheFormAndInsertsNothing() {
        MaDataBase db = EmptyDataBase.open();
        // The empty field here is the phone number.
        assertFalse(add("Home", "1234", "").isFinishing());
        assertEquals(0, db.fetchDeviceAllData().getCount());
    }
}
