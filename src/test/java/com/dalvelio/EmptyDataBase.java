package com.dalvelio;

import com.database.MaDataBase;

import org.robolectric.RuntimeEnvironment;

/** MaDataBase keeps one helper for the process: each test that needs it starts from empty tables. */
public final class EmptyDataBase {
    private EmptyDataBase() {
    }

    public static MaDataBase open() {
        MaDataBase db = new MaDataBase(RuntimeEnvironment.getApplication());
        for (String table : new String[] {MaDataBase.TABLE_DEVICE, MaDataBase.TABLE_LOG}) {
            if (db.tabIsExist(table)) {
                db.deleteTable(table);
            }
        }
        db.initDeviceTable();
        db.initLogTable();
        return db;
    }
}
