/*
 * Checks the database helper against a freshly opened database: which tables exist at the start,
 * device rows found by id and by name, and log rows removed by device name.
 */
package com.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.dalvelio.EmptyDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaDataBaseTest {

    @Test
    public void tablesAreMadeOnlyWhenMissing() {
        MaDataBase db = EmptyDataBase.open();
        assertTrue(db.tabIsExist(MaDataBase.TABLE_DEVICE));
        // Spaces around the table name still match, so the lookup does not compare them.
        assertTrue(db.tabIsExist(" " + MaDataBase.TABLE_LOG + " "));
        assertFalse(db.tabIsExist(MaDataBase.TABLE_CONTENT));
        // A null table name gives false instead of throwing.
        assertFalse(db.tabIsExist(null));

        db.insertDeviceData("Home", "1234", "13800000001");
        // initDeviceTable on a table that already exists keeps the row inserted before it, so the
        // count stays at 1.
        db.initDeviceTable();
        assertEquals(1, db.fetchDeviceAllData().getCount());
    }

    @Test
    public void deviceIsFoundUpdatedAndFetchedBack() {
        MaDataBase db = EmptyDataBase.open();
        long id = db.insertDeviceData("Home", "1234", "13800000001");
        assertTrue(db.isExistDeviceName("Home"));
        assertFalse(db.isExistDeviceName("Office"));
        assertFalse(db.isExistDeviceName(null));

        assertTrue(db.updateDeviceData(id, MaDataBase.KEY_ALARM_STATUS, "PWD1234\nREPORT"));
        Cursor cursor = db.fetchDeviceData(id);
        // The cursor is read without moveToFirst, so fetchDeviceData returns it already placed on
        // its row; the embedded newline survives the round trip.
        assertEquals("PWD1234\nREPORT",
                cursor.getString(cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_STATUS)));
        // An id with no row gives an empty cursor, and the update reports false because no row
        // matched.
        assertEquals(0, db.fetchDeviceData(id + 1).getCount());
        assertFalse(db.updateDeviceData(id + 1, MaDataBase.KEY_ALARM_STATUS, "x"));
    }

    @Test
    public void logRowsAreListedAndDeletedByName() {
        MaDataBase db = EmptyDataBase.open();
        db.insertLogData("Home", "13800000001", "ARM", MaDataBase.LOG_SEND);
        db.insertLogData("Home", "13800000001", "armed", MaDataBase.LOG_RECV);
        db.insertLogData("Office", "13800000002", "STAY", MaDataBase.LOG_SEND);
        assertEquals(3, db.fetchLogAllData().getCount());

        // One call removes both Home rows, the sent one and the received one, and leaves only the
        // Office row.
        assertTrue(db.DeleteLog("Home"));
        Cursor cursor = db.fetchLogAllData();
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Office", cursor.getString(cursor.getColumnIndexOrThrow(MaDataBase.KEY_LOG_NAME)));
        // With no Home rows left, a second delete returns false.
        assertFalse(db.DeleteLog("Home"));
    }
}
