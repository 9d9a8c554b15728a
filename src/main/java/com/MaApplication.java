/*
 * Application subclass that logs one debug line at startup while the D flag is true, and returns a
 * fixed preferences name string.
 */
package com;

import android.app.Application;
import android.util.Log;

/**
 * 
 * 类功能简述 应用程序类，初始化通知栏ID及信息遍历
 */
public class MaApplication extends Application {
	public static final int NOTIFICATION_ID = 33059;
	public static boolean D = true;
	public static final String TAG = "sms";

	@Override
	public void onCreate() {
		super.onCreate();

		if (D)
			Log.d(TAG, "onCreate()");
	}
	

	/**
	 * 获取偏好名称
	 */
	public static String getPreferencesName() {
		return "com.dalvelio";
	}	

}
