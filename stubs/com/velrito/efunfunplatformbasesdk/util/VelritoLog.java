package com.velrito.efunfunplatformbasesdk.util;

import android.util.Log;

/**
 * Stand-in for the Velrito platform's log: android.util.Log.
 */
public class VelritoLog {
	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
