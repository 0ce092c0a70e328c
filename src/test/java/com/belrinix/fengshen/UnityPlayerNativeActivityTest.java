/*
 * Checks the activity's wiring under Robolectric: start-up builds Velrito_SDK, reports the device
 * to statistics and initialises MSDK; a low versionCode closes the activity with a toast;
 * lifecycle events reach MSDK in order; and role submission, account change, bind result, the exit
 * dialog and key hashing give the expected log lines. Each check reads what the code logged under
 * one tag.
 */
package com.belrinix.fengshen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.util.Base64;

import com.belrinix.fengshen.platforms.Velrito_SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.MessageDigest;
import java.security.Permission;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest {
	@Test
	public void startCreatesAdapterCountsDeviceAndInitialisesPlatform() {
		UnityPlayerNativeActivity activity = Game.start().get();
		assertTrue(activity.sdkInterFace instanceof Velrito_SDK);
		// The device report carries the statistics app id and the app's package com.tencent.wxbl.
		assertTrue(Game.logs("YiLeCollect").contains("DeviceAction appId=" + ChannelInfo.QY_COLLECT_APPID + " package=com.tencent.wxbl"));
		assertTrue(Game.logs("MSDK").contains("Initialized"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void versionBelowPlatformMinimumClosesActivity() {
		// A versionCode of 0 fails the platform check during start-up, so the activity is already
		// finishing when setup returns.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.tencent.wxbl").versionCode = 0;
		assertTrue(Game.start().get().isFinishing());
		assertEquals("版本更新异常", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lifecycleReachesMsdkThroughAdapter() {
		ActivityController<UnityPlayerNativeActivity> controller = Game.start();
		// setup contributes Initialized and onResume; restart adds only onRestart, as no MSDK line
		// appears for onStart.
		controller.pause().stop().restart().resume().newIntent(new Intent("wake"));
		// The controller has no result step, so the callback is called directly; null data logs as
		// 7 1.
		controller.get().onActivityResult(7, 1, null);
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("Initialized", "onResume", "onPause", "onStop", "onRestart", "onResume",
				"handleCallback Intent { act=wake }", "onActivityResult 7 1", "onPause", "onStop", "onDestroy"), Game.logs("MSDK"));
	}

	@Test
	public void submitRoleDataCountsRole() {
		UnityPlayerNativeActivity activity = Game.start().get();
		// Pieces are Key,Value joined by '#'; the role report shows an empty userId since no one
		// has logged in.
		activity.sdkInterFace.DoSubmitExtendData("RoleId,7#ServerId,12#Level,3");
		assertTrue(Game.logs("YiLeCollect").contains("Role userId= roleId=7 serverId=12 level=3"));
	}

	@Test
	public void changeAccountAndBindResultReachUnity() {
		UnityPlayerNativeActivity activity = Game.start().get();
		activity.sdkInterFace.ChangeAccount();
		activity.sdkInterFace.bindUserResult();
		// Unity receives calls as Global.Method(args) lines under the tag Unity.
		assertEquals(Arrays.asList("Global.Logout()", "Global.BindTouristResult(0)"), Game.logs("Unity"));
	}

	@Test
	public void exitDialogCancelClosesAndOkEndsProcess() {
		UnityPlayerNativeActivity activity = Game.start().get();
		activity.sdkInterFace.Exit();
		// The dialog appears only once the main looper has run.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(ChannelInfo.LANG_EXIT_DESC, shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		activity.sdkInterFace.Exit();
		shadowOf(Looper.getMainLooper()).idle();
		// An array so the anonymous class can write it; -1 means exit was never reached.
		final int[] status = { -1 };
		// Allows everything but turns System.exit into a SecurityException, keeping the test JVM
		// alive and recording the status.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit");
			}
		});
		try {
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		} catch (SecurityException e) {
			// System.exit was reached
		} finally {
			// Removed in finally so no later test runs under it.
			System.setSecurityManager(null);
		}
		assertEquals(0, status[0]);
	}

	@Test
	public void hashKeyLogsSignatureDigest() throws Exception {
		byte[] cert = { 48, -126, 1, 34, 10, 3 };
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.tencent.wxbl").signatures = new Signature[] { new Signature(cert) };
		Velrito_SDK sdk = (Velrito_SDK) Game.start().get().sdkInterFace;
		sdk.getHashKey("com.tencent.wxbl");
		sdk.getHashKey("no.such.app");
		// The expected text is the Base64, with DEFAULT flags and so ending in a newline, of the
		// SHA-1 digest of the certificate bytes; 'SHA' names SHA-1 in MessageDigest.
		assertEquals(Arrays.asList(Base64.encodeToString(MessageDigest.getInstance("SHA").digest(cert), Base64.DEFAULT)), Game.logs("KeyHash:"));
		// An unknown package logs one NameNotFoundException under tag main and no hash.
		assertEquals(Arrays.asList("NameNotFoundException"), Game.logs("main"));
	}
}
