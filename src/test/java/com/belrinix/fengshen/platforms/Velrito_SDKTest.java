/*
 * Drives Velrito_SDK as Unity would, on a fresh activity before each test, and reads outcomes from
 * the Unity, YiLeCollect, MSDK, VelritoPlatform and listener log tags. Login results are compared
 * as maps rebuilt from the LoginResult text. Tests that change shared platform state, a player's
 * server or the paid flag, undo it in finally.
 */
package com.belrinix.fengshen.platforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.belrinix.fengshen.ChannelInfo;
import com.belrinix.fengshen.Game;
import com.belrinix.fengshen.UnityPlayerNativeActivity;
import com.velrito.efunfunplatformbasesdk.VelritoPlatform;
import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;
import com.velrito.wechat.listener.VelritoMSDKListener;
import com.velrito.wechat.util.VelritoMSDKPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Velrito_SDKTest {
	private UnityPlayerNativeActivity activity;
	private Velrito_SDK sdk;

	@Before
	public void start() {
		activity = Game.start().get();
		sdk = (Velrito_SDK) activity.sdkInterFace;
	}

	/** The last LoginResult that reached Unity, as its keys and values. */
	private static Map<String, String> loginResult() {
		List<String> unity = Game.logs("Unity");
		String message = unity.get(unity.size() - 1);
		assertTrue(message, message.startsWith("Global.LoginResult("));
		Map<String, String> map = new HashMap<String, String>();
		// 19 is the length of "Global.LoginResult(", so the prefix and the closing bracket go; a
		// trailing '&' leaves no empty piece, and limit -1 keeps an empty value such as an empty
		// serverid.
		for (String entry : message.substring(19, message.length() - 1).split("&")) {
			String[] keyValue = entry.split("#", -1);
			map.put(keyValue[0], keyValue[1]);
		}
		return map;
	}

	/**
	 * result 1200, account and userid both the login id, tourist 0, the channel's GameId, and
	 * address localhost:90 plus the server id, e.g. 12 gives localhost:9012.
	 */
	private static Map<String, String> expectedLogin(String loginId, String sign, String serverId, String name) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("result", "1200");
		map.put("account", loginId);
		map.put("userid", loginId);
		map.put("sign", sign);
		map.put("tourist", "0");
		map.put("GameId", ChannelInfo.GAME_ID);
		map.put("serverid", serverId);
		map.put("servername", name);
		map.put("address", "localhost:90" + serverId);
		return map;
	}

	@Test
	public void guestAndFacebookLoginReachUnityAndStatistics() {
		sdk.loginByWXType(sdk.WX_LOGIN_GUEST);
		String guest = sdk.cachedUserInfo.getLoginId();
		assertEquals(expectedLogin(guest, "guest-android", "12", "二服"), loginResult());
		sdk.loginByWXType(sdk.WX_LOGIN_FB);
		String facebook = sdk.cachedUserInfo.getLoginId();
		assertEquals(expectedLogin(facebook, "facebook-android", "12", "二服"), loginResult());
		assertFalse(guest.equals(facebook));
		// The first two YiLeCollect entries precede any login, so the two login reports sit at 2
		// and 3.
		assertEquals(Arrays.asList("Login userId=" + guest + " account=" + guest, "Login userId=" + facebook + " account=" + facebook),
				Game.logs("YiLeCollect").subList(2, 4));
	}

	@Test
	public void weChatLoginAndCheckNeedWeChatApp() {
		assertFalse(sdk.CheckHasWXLogin());
		sdk.loginByWXType(sdk.WX_LOGIN_WX);
		// Without the app the login ends in a toast and LoginFailed, with no login result.
		assertEquals("未安裝微信", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Global.LoginFailed()"), Game.logs("Unity"));

		Game.installWeChat();
		assertTrue(sdk.CheckHasWXLogin());
		sdk.loginByWXType(sdk.WX_LOGIN_WX);
		assertEquals("wechat-android", loginResult().get("sign"));
	}

	@Test
	public void autoLoginRepeatsLastLoginUntilLogout() {
		sdk.loginByWXType(sdk.WX_LOGIN_AUTO);
		// With no stored login, auto login fails with a toast and LoginFailed.
		assertEquals("本地登錄信息已失效，請重新登錄", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Global.LoginFailed()"), Game.logs("Unity"));

		sdk.loginByWXType(sdk.WX_LOGIN_GUEST);
		Map<String, String> guest = loginResult();
		sdk.loginByWXType(sdk.WX_LOGIN_AUTO);
		// Auto login repeats the guest login field for field.
		assertEquals(guest, loginResult());

		sdk.GameCallLogOut();
		// The logout is posted 500 ms ahead: 499 ms leave it pending and one more runs it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
		assertFalse(Game.logs("MSDK").contains("WGLogout"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(Game.logs("MSDK").contains("WGLogout"));
		sdk.loginByWXType(sdk.WX_LOGIN_AUTO);
		// Index 3 follows the first failure and two results, so auto login fails again after
		// logout.
		assertEquals("Global.LoginFailed()", Game.logs("Unity").get(3));
	}

	@Test
	public void pickedServerIsVerifiedAndKeptForLaterLogins() {
		sdk.loginByWXType(sdk.WX_LOGIN_GUEST);
		String loginId = sdk.cachedUserInfo.getLoginId();
		try {
			sdk.selectServer();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(Arrays.asList("一服", "二服", "三服"), Arrays.asList(shadowOf(dialog).getItems()));
			shadowOf(dialog).clickOnItem(0);
			List<String> unity = Game.logs("Unity");
			assertTrue(unity.get(1).startsWith("Global.SelectServerResult(") && unity.get(1).contains("serverid#11&"));
			sdk.verifyServer();
			assertEquals("Global.EnterGameValidResult(0)", Game.logs("Unity").get(2));
			sdk.loginByWXType(sdk.WX_LOGIN_GUEST);
			// A new guest login keeps the same login id and now reports server 11.
			assertEquals(expectedLogin(loginId, "guest-android", "11", "一服"), loginResult());

			sdk.selectServer();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
			sdk.verifyServer();
			// The toast joins the server name, maintenance text and the code 1005.
			assertEquals("三服伺服器維護中 code:1005", ShadowToast.getTextOfLatestToast());
			// A refused entry sends nothing to Unity: the five messages are two logins, two server
			// choices and one entry result.
			assertEquals(5, Game.logs("Unity").size());
		} finally {
			// null clears the remembered server so the change stays inside this test.
			VelritoPlatform.changeServer(loginId, null);
		}
	}

	@Test
	public void loginListenerReducesServerIdAndIgnoresOtherCodes() {
		sdk.loginByWXType(sdk.WX_LOGIN_GUEST);
		VelritoMSDKListener listener = VelritoMSDKPlatform.getInstance().getMsdkListener();
		// The listener from the last login is called directly: an id s_12_x reaches Unity as
		// serverid 12, a bare 12 as an empty serverid.
		listener.onLoginResult("0", "", sdk.cachedUserInfo, new VelritoServerInfo("s_12_x", "二服", "localhost:9012", "1051", true));
		assertEquals("12", loginResult().get("serverid"));
		listener.onLoginResult("0", "", sdk.cachedUserInfo, new VelritoServerInfo("12", "二服", "localhost:9012", "1051", true));
		assertEquals("", loginResult().get("serverid"));
		// Codes other than 0 send nothing, leaving the first login and the two above: three
		// messages.
		listener.onLoginResult("1", "", sdk.cachedUserInfo, null);
		listener.onLoginResult("-2", "", null, null);
		assertEquals(3, Game.logs("Unity").size());
	}

	@Test
	public void rechargeHandsOrderToWalletAnsweredUnpaid() {
		sdk.loginByWXType(sdk.WX_LOGIN_GUEST);
		String loginId = sdk.cachedUserInfo.getLoginId();
		// Of the six arguments the wallet gets server s_12, role 7 and product p1, in that order,
		// with pay type gwallet and the icon name added by the adapter.
		sdk.SdkRecharge(60, "gem", "s_12", "x", "p1", "7");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Game.logs("VelritoPlatform").contains("Pay [" + loginId + ", s_12, 7, p1, gwallet, unipay_abroad_iconzuan] unpaid"));
		assertEquals(Arrays.asList("result:-1 errMsg:未支付"), Game.logs("onPayResult"));
		// Makes the wallet answer paid; reset in finally.
		VelritoPlatform.setPaid(true);
		try {
			sdk.SdkRecharge(60, "gem", "s_12", "x", "p1", "7");
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("result:0 errMsg:", Game.logs("onPayResult").get(1));
		} finally {
			VelritoPlatform.setPaid(false);
		}
	}

	@Test
	public void rechargeInitSendsSubmittedRoleId() {
		// No login yet, so no cached user: a NullPointerException is logged under QYDebug and the
		// wallet is not called.
		sdk.RechargeInit("RoleId,7");
		assertTrue(Game.logs("QYDebug").get(0).startsWith("RechargeInit Error!! java.lang.NullPointerException"));

		sdk.loginByWXType(sdk.WX_LOGIN_GUEST);
		String loginId = sdk.cachedUserInfo.getLoginId();
		// The role sent comes from submitted data, not the argument: after login RoleId,7 still
		// sends null, and after DoSubmitExtendData an empty argument sends 7.
		sdk.RechargeInit("RoleId,7");
		sdk.DoSubmitExtendData("RoleId,7#ServerId,12");
		sdk.RechargeInit("");
		List<String> wallet = Game.logs("VelritoPlatform");
		assertEquals(Arrays.asList("FillPoint [" + loginId + ", s_12, null] unpaid", "FillPoint [" + loginId + ", s_12, 7] unpaid"),
				wallet.subList(wallet.size() - 2, wallet.size()));
		assertEquals(Arrays.asList("result:-1 errMsg:未支付", "result:-1 errMsg:未支付"), Game.logs("onFillPointResult"));
	}

	@Test
	public void csCenterOpensPageForPlayerRoleServerAndGame() {
		sdk.loginByWXType(sdk.WX_LOGIN_GUEST);
		String loginId = sdk.cachedUserInfo.getLoginId();
		sdk.DoSubmitExtendData("Name,Li#RoleId,7");
		sdk.callCSCenter();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// The submitted Name fills both roleName and nickName, the server is s_12 and game is the
		// channel's GameId.
		assertEquals("http://localhost:8080/cs?loginId=" + loginId + "&roleName=Li&serverId=s_12&game=1051&nickName=Li", page.getDataString());
	}
}
