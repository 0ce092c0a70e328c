/*
 * Drives MsdkCallBack's notification handlers directly with hand-built MSDK results and records
 * what reaches VelritoMSDKPlatform's listeners. Login and share flags are checked against the code
 * and text each one maps to. The remaining notifications are checked only by counting the log
 * lines written under MsdkCallBack.TAG.
 */
package com.velrito.wechat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belrinix.fengshen.Game;
import com.belrinix.fengshen.UnityPlayerNativeActivity;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.WakeupRet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MsdkCallBackTest {
	/**
	 * Each listener answer is kept as "code message extra", so a whole run compares as a single
	 * list.
	 */
	private final List<String> answers = new ArrayList<String>();
	private MsdkCallBack callBack;

	@Before
	public void start() {
		UnityPlayerNativeActivity activity = Game.start().get();
		callBack = new MsdkCallBack(activity);
	}

	@Test
	public void loginFlagsMapToTextsAndFlagZeroSignsIntoPlatform() {
		VelritoMSDKPlatform.getInstance().autoLogin((code, msg, user, server) -> answers.add(code + " " + msg + " " + (user != null ? user.getWxPf() : null)));
		// Drops anything that autoLogin reported itself, so only the notifications sent below are
		// compared.
		answers.clear();
		// Expected mapping: 2002 and 8001 mean user cancelled, 2000 WeChat not installed, 2001
		// WeChat too old, 2004 WeChat login failed, -2 expired local login, and any other flag
		// (77) an unknown error. Each of these gives code -1 and no user.
		for (int flag : new int[] { 2002, 2000, 2001, 2004, -2, 8001, 77 }) {
			LoginRet ret = new LoginRet();
			ret.flag = flag;
			callBack.OnLoginNotify(ret);
		}
		LoginRet ret = new LoginRet();
		ret.flag = 0;
		ret.pf = "guest-android";
		// Only flag 0 signs in: it gives code 0 and a user whose WeChat pf is the LoginRet's pf.
		callBack.OnLoginNotify(ret);
		assertEquals(Arrays.asList("-1 用戶取消 null", "-1 未安裝微信 null", "-1 微信版本過低，不支持此功能 null", "-1 微信登錄失敗 null",
				"-1 本地登錄信息已失效，請重新登錄 null", "-1 用戶取消 null", "-1 登錄失敗，未知錯誤 null", "0 登录成功 guest-android"), answers);
	}

	@Test
	public void shareFlagsMapToShareListener() {
		VelritoMSDKPlatform.getInstance().setmSDKShareListener((code, msg) -> answers.add(code + " " + msg));
		// Declared outside the loop so the last result (flag 42) can be used in the expected text:
		// an unknown share flag appends the ShareRet's toString.
		ShareRet unknown = null;
		// 1001, 1003, 2002 and 8001 all map to user cancelled, 2000 to not installed, 2001 to
		// version too low, 0 to success and 8005 to the Facebook failure.
		for (int flag : new int[] { 1001, 1003, 2002, 2000, 2001, 0, 8001, 8005, 42 }) {
			unknown = new ShareRet();
			unknown.flag = flag;
			callBack.OnShareNotify(unknown);
		}
		assertEquals(Arrays.asList("-1 分享失敗:用戶取消", "-1 分享失敗:用戶取消", "-1 分享失敗:用戶取消", "-1 分享失敗:未安裝微信",
				"-1 分享失敗:微信版本過低，不支持此功能", "0 分享成功", "-1 分享失敗:用戶取消", "-1 分享失敗:Facebook分享失敗",
				"-1 分享失敗:" + unknown), answers);
	}

	@Test
	public void otherNotificationsAreOnlyLogged() {
		WakeupRet wakeup = new WakeupRet();
		wakeup.flag = 3001;
		callBack.OnWakeupNotify(wakeup);
		callBack.OnFeedbackNotify(1, "ok");
		callBack.OnLocationGotNotify(null);
		callBack.OnRelationNotify(null);
		callBack.OnLocationNotify(null);
		assertNull(callBack.OnCrashExtMessageNotify());
		// Six handler calls above, each expected to write one line, including the ones given null.
		assertEquals(6, Game.logs(MsdkCallBack.TAG).size());
	}
}
