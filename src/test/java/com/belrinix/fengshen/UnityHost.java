/*
 * Runs the app for manual checks: run applies the log and WeChat options, gives the app's package
 * a signature, starts the activity, then executes each call and prints a report after it. Adapter
 * calls are matched by reflection on the adapter's public methods, by name and argument count.
 * report keeps counts of the Unity messages and toasts already printed and the last dialog shown,
 * so each report lists only what is new since the previous one.
 */
package com.belrinix.fengshen;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Plays Unity's part: starts UnityPlayerNativeActivity and makes the calls of -Dcalls, separated
 * by ";": an adapter method with its arguments, a lifecycle step (pause, resume, stop, restart,
 * destroy) or "pick N" (item N of the dialog on screen, or its button: -1 OK, -2 Cancel).
 * -Dwechat=true installs the WeChat app first; -Dlog=true echoes the Android log. After each
 * call it prints what reached Unity, toasts, dialogs, activities started and whether the activity
 * is finishing.
 * Run: mvn -q test -Dtest=UnityHost -Dcalls="loginByWXType 3;selectServer;pick 1;verifyServer"
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	/**
	 * Index of the next Unity log message to print; report advances it.
	 */
	private int unitySeen;
	private int toastsSeen;
	/**
	 * Compared by identity, so a dialog left on screen is printed once.
	 */
	private AlertDialog dialogSeen;

	@Test
	public void run() throws Exception {
		// Boolean.getBoolean reads a system property, true only when it equals true ignoring case.
		if (Boolean.getBoolean("log")) {
			ShadowLog.stream = System.out;
		}
		if (Boolean.getBoolean("wechat")) {
			Game.installWeChat();
		}
		// A device signs every installed app; Robolectric leaves this one unsigned.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.tencent.wxbl").signatures = new Signature[] { new Signature("30820122a0030201") };
		System.out.println("> start");
		ActivityController<UnityPlayerNativeActivity> controller = Game.start();
		report(controller.get());
		// An unset -Dcalls gives one empty word, skipped below, so only the start report prints;
		// empty pieces between semicolons are skipped the same way.
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split("\\s+");
			if (words[0].isEmpty()) {
				continue;
			}
			System.out.println("> " + call.trim());
			switch (words[0]) {
			case "pause": controller.pause(); break;
			case "resume": controller.resume(); break;
			case "stop": controller.stop(); break;
			case "restart": controller.restart(); break;
			case "destroy": controller.destroy(); break;
			case "pick": pick(Integer.parseInt(words[1])); break;
			default: invoke(controller.get().sdkInterFace, words);
			}
			report(controller.get());
		}
	}

	private void pick(int n) {
		// With no dialog ever shown this is null and the pick throws.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (n < 0) {
			// Negative n are AlertDialog button constants: -1 BUTTON_POSITIVE, -2 BUTTON_NEGATIVE,
			// -3 BUTTON_NEUTRAL.
			dialog.getButton(n).performClick();
		} else {
			shadowOf(dialog).clickOnItem(n);
		}
	}

	private static void invoke(Object adapter, String[] words) throws Exception {
		// getMethods includes inherited methods in no fixed order, so overloads of equal arity are
		// not told apart; the first match runs once.
		for (Method method : adapter.getClass().getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (method.getName().equals(words[0]) && types.length == words.length - 1) {
				Object[] args = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					String word = words[i + 1];
					// int and boolean parameters parse the word, Boolean.valueOf giving false for
					// anything but true; the word null gives null and anything else stays a
					// String; e.g. "loginByWXType 3" calls loginByWXType(3).
					args[i] = types[i] == int.class ? Integer.valueOf(word) : types[i] == boolean.class ? Boolean.valueOf(word) : "null".equals(word) ? null : word;
				}
				try {
					Object result = method.invoke(adapter, args);
					if (method.getReturnType() != void.class) {
						System.out.println("  returned: " + result);
					}
				} catch (InvocationTargetException e) {
					System.out.println("  threw: " + e.getCause());
				}
				return;
			}
		}
		throw new IllegalArgumentException("no adapter method " + String.join(" ", words));
	}

	private void report(UnityPlayerNativeActivity activity) {
		// Advancing the main looper one second runs posted and delayed work, such as the 500 ms
		// delayed logout, before anything is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
		for (; unitySeen < unity.size(); unitySeen++) {
			System.out.println("  to Unity: " + unity.get(unitySeen).msg);
		}
		List<Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
		for (; toastsSeen < toasts.size(); toastsSeen++) {
			System.out.println("  toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text"));
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog != dialogSeen && dialog.isShowing()) {
			dialogSeen = dialog;
			ShadowAlertDialog shadow = shadowOf(dialog);
			System.out.println("  dialog: title=" + shadow.getTitle() + " message=" + shadow.getMessage()
					+ (dialog.getListView() != null ? " items=" + Arrays.toString(shadow.getItems()) : ""));
		}
		// getNextStartedActivity removes what it returns, so the loop drains the queue.
		for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
			System.out.println("  activity started: " + started.getAction() + " " + started.getDataString());
		}
		System.out.println("  finishing: " + activity.isFinishing());
	}
}
