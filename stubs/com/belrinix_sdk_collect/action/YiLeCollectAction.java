package com.belrinix_sdk_collect.action;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.belrinix_sdk_collect.comp.CollectLoginMethod;

/**
 * Stand-in for the statistics service: each event is logged with its values under the tag
 * "YiLeCollect".
 */
public class YiLeCollectAction {
	public static final String TAG = "YiLeCollect";
	private static final YiLeCollectAction instance = new YiLeCollectAction();
	private String appId;
	private Activity activity;

	public static YiLeCollectAction getInstance() {
		return instance;
	}

	public void Init(String appId, String channelId, String channelName, Handler handler, Activity activity, boolean debug) {
		this.appId = appId;
		this.activity = activity;
		Log.i(TAG, "Init appId=" + appId + " channelId=" + channelId + " channelName=" + channelName);
	}

	public void DeviceAction() {
		Log.i(TAG, "DeviceAction appId=" + appId + " package=" + activity.getPackageName());
	}

	public void Login(String userId, String userAccount, CollectLoginMethod method) {
		Log.i(TAG, "Login userId=" + userId + " account=" + userAccount);
		method.AfterLoginSuccess();
	}

	public void setRoledServer(String userId, String roleId, String serverId, String level) {
		Log.i(TAG, "Role userId=" + userId + " roleId=" + roleId + " serverId=" + serverId + " level=" + level);
	}
}
