package com.velrito.efunfunplatformbasesdk.listener;

import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;

/**
 * Stand-in for the Velrito platform: whether the player may enter the server (code 0).
 */
public interface VelritoUserServiceListener {
	void onUserServiceResult(int resultCode, String message, VelritoServerInfo serverInfo);
}
