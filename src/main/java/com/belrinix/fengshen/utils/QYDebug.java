/*
 * Writes debug-level Android log lines, under the tag QYDebug unless a tag is passed.
 */
package com.belrinix.fengshen.utils;

import android.util.Log;

public class QYDebug {
	public static final String TAG = "QYDebug";

	public static void log(String msg) {
		log(TAG, msg);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
