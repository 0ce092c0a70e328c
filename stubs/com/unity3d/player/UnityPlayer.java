package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine: a message to a game object is logged as obj.method(msg) under
 * the tag "Unity".
 */
public class UnityPlayer {
	public static final String TAG = "Unity";

	public static void UnitySendMessage(String obj, String method, String msg) {
		Log.i(TAG, obj + "." + method + "(" + msg + ")");
	}
}
