/*
 * Wraps one SQLite database file holding a device table and a log table. The device table stores
 * each device's name, phone number and prebuilt command texts. The log table stores messages with
 * their time and direction. Each instance gets the shared DatabaseHelper, opens a writable
 * database in its constructor, and runs every method on that handle. The helper's onCreate and
 * onUpgrade do nothing, so the two tables exist only after initDeviceTable or initLogTable has
 * run; both check sqlite_master first, so repeated calls are harmless.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvelio.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MaDataBase {
	
	private static String DB_NAME = "SmsSql.db";
	private static int DB_VERSION = 1;
	/**
	 * These values go into the log_type column through insertLogData, and received messages are
	 * logged with LOG_RECV.
	 */
	public static int LOG_RECV = 0;
	public static int LOG_SEND = 1;
	
	public static String TABLE_DEVICE = "table_device";
	public static String TABLE_CONTENT = "table_content";
	public static String TABLE_LOG = "table_log";
	
	public static String KEY_ID = "_id";
	public static String KEY_ALARM_NAME = "alarm_name";
	public static String KEY_ALARM_TEL = "alarm_tel";
	public static String KEY_ALARM_ARM = "alarm_arm";
	public static String KEY_ALARM_DISARM = "alarm_disarm";
	public static String KEY_ALARM_STAY = "alarm_stay";
	public static String KEY_ALARM_STATUS = "alarm_status";
	public static String KEY_ALARM_CLEAR = "alarm_clear";
	public static String KEY_ALARM_CUSTOM = "alarm_custom";
	public static String KEY_ALARM_SWITCH_ON = "alarm_switch_on";
	public static String KEY_ALARM_SWITCH_OFF = "alarm_switch_off";
	public static String KEY_ALARM_CONTENT = "alarm_content";
	
	public static String KEY_LOG_NAME = "log_name";
	public static String KEY_LOG_TEL = "log_tel";
	public static String KEY_LOG_CONTENT = "log_content";
	public static String KEY_LOG_TIME = "log_time";
	public static String KEY_LOG_TYPE = "log_type";
	
	private final String TAG = "sms_" + this.getClass().getSimpleName();
	private Context m_Context = null;
	private SQLiteDatabase m_sqliteDatabase = null;
	private DatabaseHelper m_databaseHelper = null;

	/**
	 * Opens the database at once, so construction fails if the file cannot be opened for writing;
	 * all instances share the one helper returned by getInstance.
	 */
	public MaDataBase(Context context) {
		m_Context = context;
		m_databaseHelper = DatabaseHelper.getInstance(context);
		m_sqliteDatabase = m_databaseHelper.getWritableDatabase();
	}
	
	public int getVersion(){
		return m_sqliteDatabase.getVersion();
	}
	
	/**
	 * Runs the given SQL text unchanged; the init methods use it for their CREATE TABLE
	 * statements.
	 */
	public void createTable(String strTable){
		m_sqliteDatabase.execSQL(strTable);
	}
	
	public boolean deleteDatabase(Context context) {
		return m_databaseHelper.deleteDatabase(context);
	}
	
	public boolean deleteData(String strTableName, long rowId) {
		// The row id is concatenated into the where clause; the result is true only when at least
		// one row was removed.
		return m_sqliteDatabase.delete(strTableName, KEY_ID + "=" + rowId, null) > 0;
	}
	
	public void deleteTable(String table){
		m_sqliteDatabase.execSQL("DROP TABLE "+table);
	}

	public boolean tabIsExist(String tabName){
		boolean result = false;
		// A null name returns false without querying.
		if(tabName == null){
			return false;
		}
		
		try{
			String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
			// The name is trimmed and passed as a bound argument; any exception during the query
			// is swallowed and leaves the result false.
			Cursor cursor = m_sqliteDatabase.rawQuery(sql, new String[] { tabName.trim() });
			if(cursor.moveToNext()){
				int count = cursor.getInt(0);
				if(count>0){
					result = true;
				}
			}
			cursor.close();
		}catch(Exception e){}
		return result;
	}
	
	public int getTableCount(){
		int result = 0;
		try{
			// Counts every table listed in sqlite_master, not only the two this class creates.
			String sql = "select count(*) as c from sqlite_master where type ='table';";
			Cursor cursor = m_sqliteDatabase.rawQuery(sql, null);
			if(cursor.moveToNext()){
				result = cursor.getInt(0);
			}
			cursor.close();
		}catch(Exception e){}
		return result;
	}
	
	/*
	 *  For Device Table
	 */
	public void initDeviceTable() {
		// Skipping creation when the table already exists keeps repeated calls from failing on a
		// duplicate CREATE TABLE.
		if (!tabIsExist(MaDataBase.TABLE_DEVICE)) {
			String strCmd = "CREATE TABLE " + MaDataBase.TABLE_DEVICE
					+ " (" 
					+ KEY_ID 				+ " INTEGER PRIMARY KEY,"
					+ KEY_ALARM_NAME 		+ " TEXT,"
					+ KEY_ALARM_TEL 		+ " TEXT,"
					+ KEY_ALARM_ARM 		+ " TEXT,"
					+ KEY_ALARM_DISARM 		+ " TEXT,"
					+ KEY_ALARM_STAY 		+ " TEXT,"
					+ KEY_ALARM_STATUS		+ " TEXT,"
					+ KEY_ALARM_CLEAR 		+ " TEXT,"
					+ KEY_ALARM_CUSTOM 		+ " TEXT,"
					+ KEY_ALARM_SWITCH_ON	+ " TEXT,"
					+ KEY_ALARM_SWITCH_OFF 	+ " TEXT)";
			createTable(strCmd);
		}
	}

	public long insertDeviceData(String strName, String strPsw, String strTel) {
		// Each command column is built from element 0 of SmsContent, then the password, a newline,
		// and that command's element. Elements 1 through 8 map in order to arm, disarm, stay,
		// status, clear, custom, switch on and switch off, so the array needs at least nine
		// entries. For password p the arm column holds strA[0] + p + "\n" + strA[1].
		String[] strA = m_Context.getResources().getStringArray(R.array.SmsContent);
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ALARM_NAME,strName);
		initialValues.put(KEY_ALARM_TEL,strTel);
		initialValues.put(KEY_ALARM_ARM,strA[0] + strPsw+"\n"+strA[1]);
		initialValues.put(KEY_ALARM_DISARM,strA[0] + strPsw+"\n"+strA[2]);
		initialValues.put(KEY_ALARM_STAY,strA[0] + strPsw+"\n"+strA[3]);
		initialValues.put(KEY_ALARM_STATUS,strA[0] + strPsw+"\n"+strA[4]);
		initialValues.put(KEY_ALARM_CLEAR,strA[0] + strPsw+"\n"+strA[5]);
		initialValues.put(KEY_ALARM_CUSTOM,strA[0] + strPsw+"\n"+strA[6]);
		initialValues.put(KEY_ALARM_SWITCH_ON,strA[0] + strPsw+"\n"+strA[7]);
		initialValues.put(KEY_ALARM_SWITCH_OFF,strA[0] + strPsw+"\n"+strA[8]);
		// Returns the new row id assigned to _id, or -1 if SQLite reports an error.
		return m_sqliteDatabase.insert(TABLE_DEVICE, KEY_ID, initialValues);
	}

	public boolean isExistDeviceName(String name) throws SQLException {
		boolean result = false;
	    int count;
	    if (name == null) {
	        return result;
	    }
	    // A distinct query on the name column with a bound argument; moveToNext succeeds only when
	    // a row matches, so the result is true exactly when some device already has this name.
	    Cursor cursor = m_sqliteDatabase.query(true, TABLE_DEVICE, new String[] {KEY_ALARM_NAME},
	    		KEY_ALARM_NAME + "= ?", new String[] { name }, null, null, null, null);
	    if (cursor.moveToNext()) {
	        count = cursor.getCount();
	        if (count > 0) {
	        	result = true;
	        }
	    }
	    cursor.close();
	    return result;
	}
	
	/**
	 * strKey is used as the column name, so one call replaces a single column of one row, for
	 * example KEY_ALARM_ARM to change the arm command; true when a row with that id was updated.
	 */
	public boolean updateDeviceData(long id, String strKey, String strTitle) {
		ContentValues args = new ContentValues();
		args.put(strKey, strTitle);
		return m_sqliteDatabase.update(TABLE_DEVICE, args, KEY_ID + "= " + id, null) > 0;
	}

	public boolean deleteDeviceData(long id) {
		return deleteData(TABLE_DEVICE, id);
	}
	
	/**
	 * Returns an open cursor positioned before the first row; the caller must close it.
	 */
	public Cursor fetchDeviceAllData() {
		return m_sqliteDatabase.query(TABLE_DEVICE, new String[] { KEY_ID
				, KEY_ALARM_NAME
				, KEY_ALARM_TEL
				, KEY_ALARM_ARM
				, KEY_ALARM_DISARM
				, KEY_ALARM_STAY
				, KEY_ALARM_STATUS
				, KEY_ALARM_CLEAR
				, KEY_ALARM_CUSTOM
				, KEY_ALARM_SWITCH_ON
				, KEY_ALARM_SWITCH_OFF }, null, null, null, null, null);
	}
	
	public Cursor fetchDeviceData(long rowId) throws SQLException {
		Cursor cursor = m_sqliteDatabase.query(true, TABLE_DEVICE, new String[] {
				KEY_ID
				, KEY_ALARM_NAME
				, KEY_ALARM_TEL
				, KEY_ALARM_ARM
				, KEY_ALARM_DISARM
				, KEY_ALARM_STAY
				, KEY_ALARM_STATUS
				, KEY_ALARM_CLEAR
				, KEY_ALARM_CUSTOM
				, KEY_ALARM_SWITCH_ON
				, KEY_ALARM_SWITCH_OFF 
			}, KEY_ID + "= " + rowId, null, null, null, null, null);
		// Positions on the first row so callers can read columns directly; when no row has this
		// id, moveToFirst returns false and the cursor holds no row.
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	/*
	 *   For Log Table
	 */
	public void initLogTable() {
		if (!tabIsExist(MaDataBase.TABLE_LOG)) {
			String strCmd = "CREATE TABLE " + MaDataBase.TABLE_LOG
					+ " (" 
					+ KEY_ID 			+ " INTEGER PRIMARY KEY,"
					+ KEY_LOG_NAME 		+ " TEXT,"
					+ KEY_LOG_TEL 		+ " TEXT,"
					+ KEY_LOG_CONTENT 	+ " TEXT,"
					+ KEY_LOG_TIME 		+ " TEXT,"
					+ KEY_LOG_TYPE		+ " INTERGER)";
			createTable(strCmd);
		}
	}

	public long insertLogData(String strName, String strTel, String strContent, int nType) {
		// The time is stored as text with zero-padded fields from year down to second, so sorting
		// this column as text follows time order.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");    
		Date curDate = new Date(System.currentTimeMillis());
		String time = format.format(curDate);    
		
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_LOG_NAME,strName);
		initialValues.put(KEY_LOG_TEL,strTel);
		initialValues.put(KEY_LOG_CONTENT,strContent);
		initialValues.put(KEY_LOG_TIME, time);
		initialValues.put(KEY_LOG_TYPE, nType);
		return m_sqliteDatabase.insert(TABLE_LOG, KEY_ID, initialValues);
	}
	
	public Cursor fetchLogAllData() {
		return m_sqliteDatabase.query(TABLE_LOG, new String[] { KEY_ID
				, KEY_LOG_NAME
				, KEY_LOG_TEL
				, KEY_LOG_CONTENT
				, KEY_LOG_TIME
				, KEY_LOG_TYPE }, null, null, null, null, null);
	}
	
	/**
	 * Removes every log row with this name, not a single entry; a null name becomes the text
	 * "null" through String.valueOf.
	 */
	public boolean DeleteLog(String name) {
		return m_sqliteDatabase.delete(TABLE_LOG, KEY_LOG_NAME + "= ?", new String[] { String.valueOf(name) }) > 0;
	}
	
	/**
	 * There is one helper per process, so every MaDataBase works on the same helper for SmsSql.db
	 * at version 1.
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper {
		private static DatabaseHelper m_instance;

		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		public boolean deleteDatabase(Context context) {
			return context.deleteDatabase(DB_NAME);
		}

		/**
		 * Synchronized so that concurrent first calls build only one helper; the first caller's
		 * context is used, and later contexts are ignored.
		 */
		static synchronized DatabaseHelper getInstance(Context context) {
			if (m_instance == null) {
				m_instance = new DatabaseHelper(context);
			}
			return m_instance;
		}

		/**
		 * Left empty because initDeviceTable and initLogTable create the tables on demand instead.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}
}
