/*
 * Test helpers: start runs UnityPlayerNativeActivity under Robolectric up to resumed and visible,
 * installWeChat registers the WeChat package in the shadow package manager, and logs returns the
 * messages of one log tag in logging order.
 */
package com.belrinix.fengshen;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the program as the device does, and reads what reached a log tag. */
public class Game {
	public static ActivityController<UnityPlayerNativeActivity> start() {
		return Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
	}

	public static void installWeChat() {
		PackageInfo wechat = new PackageInfo();
		// The WeChat check looks for this package name, so CheckHasWXLogin turns true afterwards.
		wechat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
	}

	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
