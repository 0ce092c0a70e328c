package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.tools.Logger;

import java.util.UUID;

/**
 * Stand-in for Tencent MSDK's WGPlatform: sign-in with WeChat, Facebook or as a guest, and
 * sharing, each answered through the observer. WeChat needs the WeChat app on the device
 * (flag 2000 without it). Lifecycle calls are logged.
 */
public class WGPlatform {
	public static final String WX_PACKAGE = "com.tencent.mm";
	private static WGPlatformObserver observer;
	/** the last successful login of this run, for the auto login */
	private static LoginRet localLogin;

	public static void Initialized(Activity activity) {
		WeGame.getInstance().setActivity(activity);
		localLogin = null;
		Logger.d("Initialized");
	}

	public static void WGSetObserver(WGPlatformObserver platformObserver) {
		observer = platformObserver;
	}

	public static boolean WGIsWXInstalled() {
		try {
			WeGame.getInstance().getActivity().getPackageManager().getPackageInfo(WX_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void WGLogin(int platform) {
		LoginRet ret = new LoginRet();
		ret.platform = platform;
		if (platform == WeGame.WXPLATID && !WGIsWXInstalled()) {
			ret.flag = 2000;
			ret.desc = "WeChat not installed";
		} else {
			String name = platform == WeGame.WXPLATID ? "wechat" : platform == WeGame.FBPLATID ? "facebook" : "guest";
			ret.flag = 0;
			ret.open_id = UUID.nameUUIDFromBytes((Build.FINGERPRINT + "/" + platform).getBytes()).toString().replace("-", "");
			ret.pf = name + "-android";
			ret.pf_key = UUID.randomUUID().toString().replace("-", "");
			ret.token.add(new TokenRet(8, UUID.randomUUID().toString().replace("-", ""), System.currentTimeMillis() / 1000 + 7200));
			localLogin = ret;
		}
		// Here the observer is told before WGLogin returns; in MSDK the login answer comes later
		// through the observer, after the WeChat or Facebook sign-in finishes.
		observer.OnLoginNotify(ret);
	}

	public static void WGLoginWithLocalInfo() {
		if (localLogin != null) {
			observer.OnLoginNotify(localLogin);
			return;
		}
		LoginRet ret = new LoginRet();
		ret.flag = -2;
		ret.desc = "no local login";
		observer.OnLoginNotify(ret);
	}

	public static void WGLogout() {
		localLogin = null;
		Logger.d("WGLogout");
	}

	public static void WGSendToWeixinWithUrl(eWechatScene scene, String title, String desc, String url, String mediaTagName, byte[] thumbData, int thumbDataLen, String messageExt) {
		Logger.d("WGSendToWeixinWithUrl " + scene + " " + title + " " + url + " thumb " + thumbDataLen);
		share(WeGame.WXPLATID, WGIsWXInstalled() ? 0 : 2000);
	}

	public static void WGFBSharePhoto(byte[] photo) {
		Logger.d("WGFBSharePhoto " + photo.length);
		share(WeGame.FBPLATID, photo.length == 0 ? 8005 : 0);
	}

	private static void share(int platform, int flag) {
		ShareRet ret = new ShareRet();
		ret.platform = platform;
		ret.flag = flag;
		observer.OnShareNotify(ret);
	}

	public static void onRestart() {
		Logger.d("onRestart");
	}

	public static void onResume() {
		Logger.d("onResume");
	}

	public static void onPause() {
		Logger.d("onPause");
	}

	public static void onStop() {
		Logger.d("onStop");
	}

	public static void onDestroy(Activity activity) {
		Logger.d("onDestroy");
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.d("onActivityResult " + requestCode + " " + resultCode);
	}

	public static void handleCallback(Intent intent) {
		Logger.d("handleCallback " + intent);
	}
}
