/*
 * Connects the game to MSDK for sign-in and to VelritoPlatform for everything after it.
 * initPlatform must run first: it replaces the single instance, initialises MSDK and registers a
 * MsdkCallBack as its observer. Each login method stores its listener in msdkListener before
 * asking MSDK to sign in, so only the listener from the latest login call hears the answer. The
 * other methods call VelritoPlatform directly and answer their listener before returning.
 */
package com.velrito.wechat.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;
import com.velrito.efunfunplatformbasesdk.VelritoPlatform;
import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;
import com.velrito.efunfunplatformbasesdk.listener.VelritoChangeServiceListener;
import com.velrito.efunfunplatformbasesdk.listener.VelritoCheckVersionListener;
import com.velrito.efunfunplatformbasesdk.listener.VelritoUserServiceListener;
import com.velrito.wechat.dto.VelritoWxUser;
import com.velrito.wechat.listener.VelritoMSDKListener;
import com.velrito.wechat.listener.VelritoMSDKPayListener;
import com.velrito.wechat.listener.VelritoMSDKShareListener;

import java.util.List;

/**
 * The Velrito WeChat SDK: signs the player in through MSDK and then into the Velrito platform,
 * and hands the platform's server choice, entry check, version check, wallet and customer service
 * on to the game.
 */
public class VelritoMSDKPlatform {
	/**
	 * Sent with false when this app's own package cannot be found, so no platform code exists.
	 */
	public static final int VERSION_UNREADABLE = 400;
	public static final String UNPAID = "未支付";
	/**
	 * Null until initPlatform runs; every initPlatform call replaces it.
	 */
	private static VelritoMSDKPlatform instance;
	private Activity activity;
	private VelritoMSDKListener msdkListener;
	private VelritoMSDKShareListener mSDKShareListener;

	public static void initPlatform(Activity activity, Bundle bundle) {
		instance = new VelritoMSDKPlatform();
		instance.activity = activity;
		WGPlatform.Initialized(activity);
		WGPlatform.WGSetObserver(new MsdkCallBack(activity));
	}

	public static VelritoMSDKPlatform getInstance() {
		return instance;
	}

	/**
	 * An unknown name resolves to id 0, and getString then throws Resources.NotFoundException.
	 */
	public static String getResString(Activity activity, String type, String name) {
		return activity.getString(activity.getResources().getIdentifier(name, type, activity.getPackageName()));
	}

	/** Signs in again with the last local login; MSDK answers flag -2 when there is none. */
	public void autoLogin(VelritoMSDKListener listener) {
		msdkListener = listener;
		WGPlatform.WGLoginWithLocalInfo();
	}

	/**
	 * The three login methods differ only in the platform id handed to WGLogin.
	 */
	public void loginWX(VelritoMSDKListener listener) {
		msdkListener = listener;
		WGPlatform.WGLogin(WeGame.WXPLATID);
	}

	public void loginFB(VelritoMSDKListener listener) {
		msdkListener = listener;
		WGPlatform.WGLogin(WeGame.FBPLATID);
	}

	public void loginGuest(VelritoMSDKListener listener) {
		msdkListener = listener;
		WGPlatform.WGLogin(WeGame.QKPLATID);
	}

	public VelritoMSDKListener getMsdkListener() {
		return msdkListener;
	}

	/** Signs the MSDK account into the Velrito platform and answers with the player and server. */
	public void partnerLogin(LoginRet loginRet) {
		// Needs a login method to have set msdkListener first. The returned id names the player in
		// every later platform call; getServer gives the player's current server, 12 in the tests
		// until one is picked.
		String loginId = VelritoPlatform.login(loginRet.platform, loginRet.open_id);
		VelritoWxUser user = new VelritoWxUser(loginId, loginRet.pf);
		msdkListener.onLoginResult("0", "登录成功", user, VelritoPlatform.getServer(loginId));
	}

	public void loginOut() {
		WGPlatform.WGLogout();
	}

	public boolean velritoInstalledWeiXin(Activity activity) {
		return WGPlatform.WGIsWXInstalled();
	}

	/** The platform's check of the installed versionCode. */
	public void velritoAdAndVersion(Activity activity, VelritoCheckVersionListener listener) {
		try {
			int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			int result = VelritoPlatform.checkVersion(versionCode);
			// The flag is true only for CODE_VERSION_OK; the raw code is passed on in every case.
			listener.onCheckVersionResult(result, result == VelritoPlatform.CODE_VERSION_OK);
		} catch (PackageManager.NameNotFoundException e) {
			listener.onCheckVersionResult(VERSION_UNREADABLE, false);
		}
	}

	/** Shows the platform's servers; the picked one becomes the player's server. */
	public void velritoChangeService(Activity activity, final String loginId, final VelritoChangeServiceListener listener) {
		// Dialog item positions match list indexes, so which indexes servers directly; the pick is
		// saved on the platform before the listener hears of it.
		final List<VelritoServerInfo> servers = VelritoPlatform.getServers();
		String[] names = new String[servers.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = servers.get(i).getName();
		}
		new AlertDialog.Builder(activity).setTitle("選擇伺服器").setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				VelritoPlatform.changeServer(loginId, servers.get(which));
				listener.changeSuccess(servers.get(which));
			}
		}).show();
	}

	public void velritoUserServiceLogin(Activity activity, VelritoWxUser user, VelritoServerInfo server, VelritoUserServiceListener listener) {
		int code = VelritoPlatform.enterServer(user.getLoginId(), server);
		// Code 0 comes with an empty message; any other code, such as 1005 for the third server in
		// the tests, comes with MAINTENANCE_MESSAGE.
		listener.onUserServiceResult(code, code == 0 ? "" : VelritoPlatform.MAINTENANCE_MESSAGE, server);
	}

	public void InitWalletSdk(Activity activity, VelritoWxUser user, String serverId, String roleId) {
		// Registers the player, server and role with the wallet; no result reaches the caller.
		VelritoPlatform.wallet("InitWallet", user.getLoginId(), serverId, roleId);
	}

	public void payVelritoWallet(Activity activity, VelritoWxUser user, String serverId, String roleId, String productId, String payType, int iconId, VelritoMSDKPayListener listener) {
		// The icon goes by its resource entry name, e.g. unipay_abroad_iconzuan in the tests; an
		// id with no resource throws Resources.NotFoundException before the wallet is asked.
		boolean paid = VelritoPlatform.wallet("Pay", user.getLoginId(), serverId, roleId, productId, payType, activity.getResources().getResourceEntryName(iconId));
		// Paid answers "0" with an empty message; anything else answers "-1" with UNPAID.
		listener.onPayResult(paid ? "0" : "-1", paid ? "" : UNPAID);
	}

	public void payVelritoFillPoint(VelritoWxUser user, String serverId, String roleId, VelritoMSDKPayListener listener) {
		// A top-up sends no product or pay type, e.g. FillPoint [id, s_12, 7].
		boolean paid = VelritoPlatform.wallet("FillPoint", user.getLoginId(), serverId, roleId);
		listener.onFillPointResult(paid ? "0" : "-1", paid ? "" : UNPAID);
	}

	/** Opens the platform's customer-service page for the player and role. */
	public void velritoCSCenter(Activity activity, String loginId, String roleName, String serverId, String game, String nickName) {
		// appendQueryParameter encodes each value, so spaces or '&' in a name stay inside one
		// parameter; e.g. role Li on s_12 for game 1051 gives
		// ...cs?loginId=L&roleName=Li&serverId=s_12&game=1051&nickName=Li.
		Uri uri = Uri.parse(VelritoPlatform.getCsCenterUrl()).buildUpon()
				.appendQueryParameter("loginId", loginId)
				.appendQueryParameter("roleName", roleName)
				.appendQueryParameter("serverId", serverId)
				.appendQueryParameter("game", game)
				.appendQueryParameter("nickName", nickName)
				.build();
		// With no app able to view the URL, startActivity throws ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	public VelritoMSDKShareListener getmSDKShareListener() {
		return mSDKShareListener;
	}

	public void setmSDKShareListener(VelritoMSDKShareListener listener) {
		mSDKShareListener = listener;
	}

	/********************** MSDK lifecycle **********************/
	public void onRestartWx() {
		WGPlatform.onRestart();
	}

	public void onResumeWx() {
		WGPlatform.onResume();
	}

	public void onPauseWx() {
		WGPlatform.onPause();
	}

	public void onStopWx() {
		WGPlatform.onStop();
	}

	public void onDestroyWx() {
		// Destroy alone passes an activity, the one stored by initPlatform.
		WGPlatform.onDestroy(activity);
	}

	public void onActivityResultWx(int requestCode, int resultCode, Intent data) {
		WGPlatform.onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntentWx(Intent intent) {
		WGPlatform.handleCallback(intent);
	}
}
