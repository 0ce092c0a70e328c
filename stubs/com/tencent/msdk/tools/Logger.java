package com.tencent.msdk.tools;

import android.util.Log;

/**
 * Stand-in for Tencent MSDK's Logger: writes to android.util.Log under the tag "MSDK".
 */
public class Logger {
	public static final String TAG = "MSDK";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
