/*
 * Receives MSDK platform callbacks and turns login and share results into calls on listeners held
 * by the VelritoMSDKPlatform singleton. A login flag of 0 hands the whole LoginRet to
 * partnerLogin, while every other login flag looks up a localized string resource by name and
 * reports code "-1" with that text to the login listener. Share results build a message from
 * string resources and report "0" or "-1" to the share listener. The Activity given to the
 * constructor is kept in a static field and used for every resource lookup, so an instance has to
 * be constructed before any login or share callback arrives; the remaining callbacks log and do
 * nothing more.
 */
package com.velrito.wechat.util;

import android.app.Activity;

import com.velrito.efunfunplatformbasesdk.util.VelritoLog;
import com.tencent.msdk.api.LocationRet;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.msdk.tools.Logger;

/**
 * @Description Msdk回调处理
 */
public class MsdkCallBack implements WGPlatformObserver {
	public static String TAG = "MsdkCallBack";
	/**
	 * Not set by the constructor; each login callback fetches it again from
	 * VelritoMSDKPlatform.getInstance() before use.
	 */
	private VelritoMSDKPlatform msdkPlatform;
	/**
	 * Static, so it holds the Activity from the most recently constructed instance and is shared
	 * by all instances; it stays null until a constructor runs.
	 */
	public static Activity mainActivity = null;

	public MsdkCallBack(Activity act) {
		mainActivity = act;
	}

	@Override
	public void OnLoginNotify(LoginRet loginRet) {
		VelritoLog.e(TAG, "登录有回调loginRet:" + loginRet);
		String msg = null;
		msdkPlatform = VelritoMSDKPlatform.getInstance();
		// 处理登录的异常
		switch (loginRet.flag) {
			case 2002: // eFlag_WX_UserCancel
				VelritoLog.e(TAG /* Tag */, "----------eFlag_WX_UserCancel-----------------------------"); //$NON-NLS-1$
				// The string id is resolved by resource name at runtime through getIdentifier, so
				// the name must exist in the app's string resources or getString will throw.
				msg = mainActivity.getString(mainActivity.getResources().getIdentifier("velrito_login_fail_user_cancel", "string", mainActivity.getPackageName()));
				// Each failure case reports "-1" with the localized text and passes null for the
				// two trailing arguments.
				msdkPlatform.getMsdkListener().onLoginResult("-1", msg, null, null);
				break;

			case 2000: // eFlag_WX_NotInstall
				VelritoLog.e(TAG /* Tag */, "----------eFlag_WX_NotInstall-----------------------------"); //$NON-NLS-1$
				msg = mainActivity.getString(mainActivity.getResources().getIdentifier("velrito_login_fail_wx_not_install", "string", mainActivity.getPackageName()));
				msdkPlatform.getMsdkListener().onLoginResult("-1", msg, null, null);
				break;

			case 2001: // eFlag_WX_NotSupportApi
				VelritoLog.e(TAG /* Tag */, "----------eFlag_WX_NotSupportApi-----------------------------"); //$NON-NLS-1$
				msg = mainActivity.getString(mainActivity.getResources().getIdentifier("velrito_login_fail_wx_not_support_api", "string", mainActivity.getPackageName()));
				msdkPlatform.getMsdkListener().onLoginResult("-1", msg, null, null);
				break;

			// Flag 0 is the only success case; it makes no listener call here and leaves the
			// reporting to partnerLogin.
			case 0:
				// 登录成功
				msdkPlatform.partnerLogin(loginRet);
				break;

			case 2004: // eFlag_WX_LoginFail
				VelritoLog.e(TAG /* Tag */, "----------eFlag_WX_LoginFail-----------------------------"); //$NON-NLS-1$
				msg = mainActivity.getString(mainActivity.getResources().getIdentifier("velrito_login_fail_wx_login_fail", "string", mainActivity.getPackageName()));
				msdkPlatform.getMsdkListener().onLoginResult("-1", msg, null, null);
				break;

			case -2: // eFlag_Local_Invalid
				VelritoLog.e(TAG /* Tag */, "----------eFlag_Local_Invalid-----------------------------"); //$NON-NLS-1$
				msg = mainActivity.getString(mainActivity.getResources().getIdentifier("velrito_login_fail_local_invalid", "string", mainActivity.getPackageName()));
				msdkPlatform.getMsdkListener().onLoginResult("-1", msg, null, null);
				break;

			// The FB cancel flag reuses the same user-cancel string as eFlag_WX_UserCancel.
			case 8001: // eFlag_FB_UserCancelled
				VelritoLog.e(TAG /* Tag */, "----------eFlag_FB_UserCancelled-----------------------------"); //$NON-NLS-1$
				msg = mainActivity.getString(mainActivity.getResources().getIdentifier("velrito_login_fail_user_cancel", "string", mainActivity.getPackageName()));
				msdkPlatform.getMsdkListener().onLoginResult("-1", msg, null, null);
				break;

			// Any flag not listed above reports the generic unknown-failure text.
			default:
				VelritoLog.e(TAG /* Tag */, "----------default-----------------------------"); //$NON-NLS-1$
				msg = mainActivity.getString(mainActivity.getResources().getIdentifier("velrito_login_fail_unknown", "string", mainActivity.getPackageName()));
				msdkPlatform.getMsdkListener().onLoginResult("-1", msg, null, null);
				break;
		}
	}

	@Override
	public String OnCrashExtMessageNotify() {
		VelritoLog.e(TAG /* Tag */, "----------OnCrashExtMessageNotify-----------------------------"); //$NON-NLS-1$
		// Returning null supplies no extra text for crash reports.
		return null;
	}

	@Override
	public void OnFeedbackNotify(int flag, String desc) {
		VelritoLog.e(TAG /* Tag */, "----------OnFeedbackNotify-----------------------------" + flag + "----" + desc); //$NON-NLS-1$
	}

	@Override
	public void OnLocationGotNotify(LocationRet locationRet) {
		// Logs desc only when the result is non-null, otherwise logs the string "null".
		VelritoLog.e(TAG /* Tag */, "----------OnLocationGotNotify-----------------------------" + (locationRet != null ? locationRet.desc : String.valueOf(locationRet))); //$NON-NLS-1$
	}

	@Override
	public void OnRelationNotify(RelationRet relationRet) {
		VelritoLog.e(TAG /* Tag */, "----------OnRelationNotify-----------------------------" + (relationRet != null ? relationRet.desc : String.valueOf(relationRet))); //$NON-NLS-1$
	}

	@Override
	public void OnShareNotify(ShareRet shareRet) {
		
		System.out.println("OnShareNotify");
		VelritoLog.e(TAG /* Tag */, "----------OnShareNotify-----------------------------" + (shareRet != null ? shareRet.desc : String.valueOf(shareRet))); //$NON-NLS-1$
		Logger.d("called");

		// msg starts as the success text and every failure branch overwrites it, so only flag 0
		// keeps it.
		String msg = VelritoMSDKPlatform.getResString(mainActivity,"string","velrito_share_success");
		String errorMsg = VelritoMSDKPlatform.getResString(mainActivity,"string","velrito_share_fail");
		/** 分享的返回情况 */

		boolean isSuccessflag = false;

		switch (shareRet.flag) {

			// These three flags all map to the user-cancel reason; 2002 is the same value login
			// treats as eFlag_WX_UserCancel.
			case 1001:
			case 1003:
			case 2002:
				String user_cancel = VelritoMSDKPlatform.getResString(mainActivity,"string","velrito_login_fail_user_cancel");
				// Failure messages take the form "<share fail text>:<reason text>", so a cancel
				// reports the share-fail string, a colon, then the user-cancel string.
				msg = errorMsg +":"+ user_cancel;
				break;

			case 2000:
				String wx_not_install = VelritoMSDKPlatform.getResString(mainActivity,"string","velrito_login_fail_wx_not_install");
				msg = errorMsg +":"+ wx_not_install;
				break;

			case 2001:
				String wx_not_support_api = VelritoMSDKPlatform.getResString(mainActivity,"string","velrito_login_fail_wx_not_support_api");
				msg = errorMsg +":"+ wx_not_support_api;
				break;

			case 0:
				isSuccessflag = true;
				break;

			case 8001:
				String user_cancel_fb = VelritoMSDKPlatform.getResString(mainActivity,"string","velrito_login_fail_user_cancel");
				msg = errorMsg +":"+ user_cancel_fb;
				break;

			case 8005:
				String fb_sharefailure = VelritoMSDKPlatform.getResString(mainActivity,"string","velrito_fb_sharefailure");
				msg = errorMsg +":"+ fb_sharefailure;
				break;

			// For unlisted flags the reason is the full shareRet.toString() rather than a resource
			// string.
			default:
				Logger.d(shareRet.desc);
				msg = errorMsg +":"+ shareRet.toString();
				break;
		}

		// 判断是否分享成功

		if (isSuccessflag) {
			// The share listener gets "0" with the success text only when flag was 0, and "-1"
			// with the composed failure text in every other case.
			VelritoMSDKPlatform.getInstance().getmSDKShareListener().onMSDKShare("0",msg);
		} else {
			VelritoMSDKPlatform.getInstance().getmSDKShareListener().onMSDKShare("-1",msg);
		}

	}

	@Override
	public void OnWakeupNotify(WakeupRet wakeupRet) {
		VelritoLog.e(TAG /* Tag */, "----------OnWakeupNotify-----------------------------" + (wakeupRet != null ? wakeupRet.desc : String.valueOf(wakeupRet))); //$NON-NLS-1$
		if (wakeupRet.flag != 0 && 3004 != wakeupRet.flag && 3002 != wakeupRet.flag && wakeupRet.flag != 3003) {
			// 可在此统一处理游戏被唤起时的异常
		}
	}

	@Override
	public void OnLocationNotify(RelationRet relationRet) {
		// Despite the name it receives a RelationRet, and only its desc is logged.
		VelritoLog.e(TAG /* Tag */, "----------OnLocationNotify-----------------------------" + (relationRet != null ? relationRet.desc : String.valueOf(relationRet))); //$NON-NLS-1$

	}
}
