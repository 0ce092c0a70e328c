package com.velrito.wechat.listener;

import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;
import com.velrito.wechat.dto.VelritoWxUser;

public interface VelritoMSDKListener {
	/** code "0" with the user and server on success, "-1" with the reason otherwise */
	void onLoginResult(String code, String msg, VelritoWxUser user, VelritoServerInfo serverInfo);
}
