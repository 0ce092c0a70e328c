package com.velrito.efunfunplatformbasesdk.listener;

import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;

/**
 * Stand-in for the Velrito platform: the server the player picked.
 */
public interface VelritoChangeServiceListener {
	void changeSuccess(VelritoServerInfo serverInfo);
}
