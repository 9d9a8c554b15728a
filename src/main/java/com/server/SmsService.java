/*
 * Listens for incoming SMS broadcasts while the service runs and records messages from known
 * devices. onCreate registers an SMSMsgReceiver for the SMS_RECEIVED action, and onDestroy
 * unregisters it. For each broadcast the receiver rebuilds the text and sender from the PDUs, then
 * compares the sender with every stored device number. Each match shows the text in a toast and
 * adds a received entry to the log table.
 */
package com.server;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.Toast;

import com.database.MaDataBase;

public class SmsService extends Service {
	private final String TAG = "sms_" + this.getClass().getSimpleName();
	private final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
	private SMSMsgReceiver m_SMSMsgReceiver;

	/**
	 * Returning null means the service cannot be bound and runs only when started.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter intentFilter = new IntentFilter(SMS_RECEIVED);
		m_SMSMsgReceiver = new SMSMsgReceiver();
		registerReceiver(m_SMSMsgReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(m_SMSMsgReceiver);
		super.onDestroy();
	}

	public class SMSMsgReceiver extends BroadcastReceiver {
		/**
		 * getMessage sets this and onReceive reads it, so getMessage must run before the number
		 * comparison.
		 */
		private String m_strTelNum = null;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(SMS_RECEIVED)) {
				Log.d(TAG, "Sms recive");
				String strMsg = getMessage(intent);
				// A new MaDataBase is made for each broadcast and opens the shared helper's
				// writable database.
				MaDataBase dataBase = new MaDataBase(context);
				Cursor myCursor = dataBase.fetchDeviceAllData();
				
				if(myCursor != null && myCursor.getCount() > 0) {
					// Names and numbers are copied out first, so the matching loop needs no cursor
					// positioning; a number stored for several devices produces one log entry per
					// device.
					String[] tel = new String[myCursor.getCount()];
					String[] name = new String[myCursor.getCount()];
					
					int i = 0;
					while(myCursor.moveToNext()) {
						tel[i] = myCursor.getString(myCursor.
							getColumnIndexOrThrow(MaDataBase.KEY_ALARM_TEL));
						name[i] = myCursor.getString(myCursor.
							getColumnIndexOrThrow(MaDataBase.KEY_ALARM_NAME));
						i++;
					}
					
					for(int j=0; j<myCursor.getCount(); j++) {
						if(tel[j].equals(m_strTelNum)) {
							Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
							dataBase.insertLogData(name[j], tel[j], strMsg, MaDataBase.LOG_RECV);
						}
						
					}
				}
				myCursor.close();
			}
		}

		private String getMessage(Intent intent) {
			String strMsg = "";
			Object[] pduArray;
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				pduArray = (Object[]) bundle.get("pdus");
				SmsMessage[] message = new SmsMessage[pduArray.length];

				for (int i = 0; i < pduArray.length; i++) {
					message[i] = SmsMessage.createFromPdu((byte[]) pduArray[i]);
				}
				String strTemp = "";
				String strNum = "";
				// The sender comes from the last PDU, and the bodies of all PDUs are joined in order,
				// so a long SMS sent in parts is read whole.
				for (SmsMessage curr : message) {
					strNum = curr.getDisplayOriginatingAddress();
					strTemp += curr.getDisplayMessageBody();
				}
				m_strTelNum = strNum;
				strMsg = strTemp;
				Log.d("SmsService", "m_strTelNum = " + m_strTelNum
						+ ", len = " + m_strTelNum.length());
				// keep only the last 11 digits of the sender number
				int nLen = m_strTelNum.length();
				// For example, a sender shown as "+0012345678901" (14 characters) becomes
				// "12345678901" through substring(3, 14), while shorter numbers stay unchanged; a
				// stored device number must match this form exactly.
				if (nLen >= 11) {
					m_strTelNum = m_strTelNum.substring(nLen - 11, nLen);
				}
			}
			return strMsg;

		}
	}
}
